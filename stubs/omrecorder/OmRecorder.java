// Stand-in for the omrecorder library, written from its caller (ActivityRecord), because no
// registry serves it.
package omrecorder;

import java.io.File;

public final class OmRecorder {
    private OmRecorder() {
    }

    /** A recorder that writes the transport's PCM to file as a WAV. */
    public static Recorder wav(PullTransport transport, File file) {
        return new WavRecorder(transport, file);
    }
}

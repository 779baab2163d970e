// Stand-in for the omrecorder library, written from its caller (ActivityRecord), because no
// registry serves it.
package omrecorder;

import java.io.IOException;

/** Records once: start, any number of pause/resume, then stop, which finishes the file. */
public interface Recorder {
    void startRecording();

    void pauseRecording();

    void resumeRecording();

    void stopRecording() throws IOException;
}

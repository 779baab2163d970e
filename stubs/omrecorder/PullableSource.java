// Stand-in for the omrecorder library, written from its caller (ActivityRecord), because no
// registry serves it.
package omrecorder;

import android.media.AudioRecord;

/** A microphone that the recorder pulls PCM from. */
public interface PullableSource {
    AudioRecordConfig config();

    /** Bytes read from the AudioRecord at a time. */
    int bufferSize();

    /** Builds a new, not yet started AudioRecord; the caller starts, stops and releases it. */
    AudioRecord newAudioRecord();

    final class Default implements PullableSource {
        /** Used when AudioRecord.getMinBufferSize reports an error or an unsupported config. */
        private static final int FALLBACK_BUFFER_SIZE = 4096;

        private final AudioRecordConfig config;

        public Default(AudioRecordConfig config) {
            this.config = config;
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public int bufferSize() {
            int size = AudioRecord.getMinBufferSize(
                    config.sampleRate(), config.channelMask(), config.audioEncoding());
            return size > 0 ? size : FALLBACK_BUFFER_SIZE;
        }

        @Override
        public AudioRecord newAudioRecord() {
            return new AudioRecord(config.audioSource(), config.sampleRate(),
                    config.channelMask(), config.audioEncoding(), bufferSize());
        }
    }
}

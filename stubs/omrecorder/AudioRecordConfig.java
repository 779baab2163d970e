// Stand-in for the omrecorder library, written from its caller (ActivityRecord), because no
// registry serves it.
package omrecorder;

/** How the microphone is opened: the arguments that android.media.AudioRecord is built with. */
public interface AudioRecordConfig {
    /** A MediaRecorder.AudioSource value, e.g. MIC. */
    int audioSource();

    /** An AudioFormat encoding: ENCODING_PCM_16BIT or ENCODING_PCM_8BIT. */
    int audioEncoding();

    /** An AudioFormat input channel mask: CHANNEL_IN_MONO or CHANNEL_IN_STEREO. */
    int channelMask();

    /** Samples per second, in Hz. */
    int sampleRate();

    final class Default implements AudioRecordConfig {
        private final int audioSource;
        private final int audioEncoding;
        private final int channelMask;
        private final int sampleRate;

        public Default(int audioSource, int audioEncoding, int channelMask, int sampleRate) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelMask = channelMask;
            this.sampleRate = sampleRate;
        }

        @Override
        public int audioSource() {
            return audioSource;
        }

        @Override
        public int audioEncoding() {
            return audioEncoding;
        }

        @Override
        public int channelMask() {
            return channelMask;
        }

        @Override
        public int sampleRate() {
            return sampleRate;
        }
    }
}

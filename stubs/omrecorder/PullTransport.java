// Stand-in for the omrecorder library, written from its caller (ActivityRecord), because no
// registry serves it.
package omrecorder;

/** Pairs a source with the listener that is handed every chunk the recorder writes. */
public interface PullTransport {
    PullableSource source();

    OnAudioChunkPulledListener listener();

    /** Called on the recording thread with a copy of each chunk written to the file. */
    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(byte[] chunk);
    }

    final class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public PullableSource source() {
            return source;
        }

        @Override
        public OnAudioChunkPulledListener listener() {
            return listener;
        }
    }
}

// Stand-in for the omrecorder library, written from its caller (ActivityRecord), because no
// registry serves it.
package omrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Writes PCM pulled from an AudioRecord to a 44-byte-header WAV file. A background thread owns the
 * AudioRecord and the file: it writes a placeholder header, then every chunk read while not
 * paused, and on stop it stops and releases the AudioRecord. stopRecording joins that thread and
 * then writes the real sizes into the header. Call the methods from one thread (e.g. the UI).
 */
final class WavRecorder implements Recorder {
    private final PullTransport transport;
    private final File file;
    private Thread thread;
    private volatile boolean recording;
    private volatile boolean paused;
    // Set by the recording thread; read by stopRecording only after joining it.
    private long dataSize;
    private Exception failure;

    WavRecorder(PullTransport transport, File file) {
        this.transport = transport;
        this.file = file;
    }

    @Override
    public void startRecording() {
        if (thread != null) {
            throw new IllegalStateException("A recorder can only be started once");
        }
        recording = true;
        thread = new Thread(this::record, "omrecorder");
        thread.start();
    }

    @Override
    public void pauseRecording() {
        paused = true;
    }

    @Override
    public void resumeRecording() {
        paused = false;
    }

    /** Does nothing if the recorder was never started or is already stopped. */
    @Override
    public void stopRecording() throws IOException {
        if (thread == null || !recording) {
            return;
        }
        recording = false;
        boolean interrupted = false;
        while (thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (failure != null) {
            throw failure instanceof IOException ? (IOException) failure : new IOException(failure);
        }
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            wav.write(header(dataSize));
        }
    }

    /** Runs on the recording thread until stopRecording clears {@code recording}. */
    private void record() {
        PullableSource source = transport.source();
        AudioRecord audioRecord = null;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(header(0)); // placeholder; stopRecording fills in the sizes
            audioRecord = source.newAudioRecord();
            audioRecord.startRecording();
            byte[] buffer = new byte[source.bufferSize()];
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IOException("AudioRecord.read failed with " + read);
                }
                if (read == 0 || paused) {
                    continue; // samples read while paused are dropped
                }
                out.write(buffer, 0, read);
                dataSize += read;
                transport.listener().onAudioChunkPulled(Arrays.copyOf(buffer, read));
            }
        } catch (IOException | RuntimeException e) {
            failure = e;
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }
    }

    /** The 44-byte PCM WAV header for {@code dataSize} bytes of samples, little-endian. */
    private byte[] header(long dataSize) {
        AudioRecordConfig config = transport.source().config();
        int channels = config.channelMask() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bitsPerSample = config.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        int blockAlign = channels * bitsPerSample / 8;
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes(StandardCharsets.US_ASCII))
                .putInt((int) (36 + dataSize))
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16)                              // fmt chunk size
                .putShort((short) 1)                     // PCM
                .putShort((short) channels)
                .putInt(config.sampleRate())
                .putInt(config.sampleRate() * blockAlign) // byte rate
                .putShort((short) blockAlign)
                .putShort((short) bitsPerSample)
                .put("data".getBytes(StandardCharsets.US_ASCII))
                .putInt((int) dataSize)
                .array();
    }
}

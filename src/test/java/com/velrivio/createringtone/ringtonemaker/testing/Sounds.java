package com.velrivio.createringtone.ringtonemaker.testing;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/** Sound files made by the tests: MPEG-1 Layer III frames and 16-bit mono PCM WAV. */
public final class Sounds {
    /** 128 kbps at 44100 Hz, no padding: 144000 * 128 / 44100 bytes. */
    public static final int MP3_FRAME_LENGTH = 417;
    public static final int ID3_LENGTH = 10 + 200;

    private Sounds() {
    }

    /** An ID3v2 tag, then frames whose payload bytes hold the frame's number from 1. */
    public static byte[] mp3(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The last four bytes are the syncsafe body size, 1 * 128 + 72 = 200, which is the 200
        // zero bytes written next.
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 1, 72}, 0, 10);
        out.write(new byte[200], 0, 200);
        for (int i = 1; i <= frames; i++) {
            byte[] frame = new byte[MP3_FRAME_LENGTH];
            // The byte wraps, so frame 256 holds 0.
            Arrays.fill(frame, (byte) i);
            frame[0] = (byte) 0xff;
            frame[1] = (byte) 0xfb;
            // Bitrate index 9 (128 kbps), 44100 Hz and no padding, so every frame is
            // MP3_FRAME_LENGTH bytes.
            frame[2] = (byte) 0x90;
            frame[3] = 0;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** Sample i holds the value i. */
    public static byte[] wav(int sampleRate, int samples) {
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Values wrap past 32767, so sample 32768 holds -32768.
            wav.putShort((short) i);
        }
        return wav.array();
    }
}

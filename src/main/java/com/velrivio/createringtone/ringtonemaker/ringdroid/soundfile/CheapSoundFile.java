/*
 * Parses an MP3 or WAV file's layout once in create, then cuts runs of frames out of it by copying
 * bytes, never decoding audio. create picks readMp3 or readWav by extension; readMp3 scans for
 * Layer III frame headers and records each frame's offset and length, while readWav walks the RIFF
 * chunks for the fmt values and the PCM data span. Callers turn seconds into frame numbers with
 * the sample rate and samples per frame, and WriteFile reopens the input and copies the chosen
 * frames, putting a fresh 44-byte header before WAV data. The recorded offsets are not checked
 * again, so the input file must stay unchanged between create and WriteFile.
 */
package com.velrivio.createringtone.ringtonemaker.ringdroid.soundfile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Reads an MP3 or WAV file into frames without decoding it, and writes a run of those frames to a
 * new file of the same format. An MP3 frame is one MPEG audio frame; a WAV frame is a block of
 * WAV_SAMPLES_PER_FRAME samples of the PCM data, the last one possibly shorter.
 */
public class CheapSoundFile {
    public static final String TYPE_MP3 = "MP3";
    public static final String TYPE_WAV = "WAV";

    /**
     * Compared with the lower-cased extension, so entries must be lower case.
     */
    private static final String[] SUPPORTED_EXTENSIONS = {"mp3", "wav"};
    /**
     * 1024 samples at 44100 Hz is about 23 ms per WAV frame.
     */
    private static final int WAV_SAMPLES_PER_FRAME = 1024;

    // Layer III bitrates in kbps by bitrate index, for MPEG-1 and for MPEG-2/2.5.
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    /**
     * MPEG-1 rates by rate index; readMp3 halves them for MPEG-2 and quarters them for MPEG-2.5,
     * and index 3 is rejected there.
     */
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000, 0};

    private final File mInputFile;
    private String mFiletype;
    private int mSampleRate;
    private int mChannels;
    private int mSamplesPerFrame;
    private int mNumFrames;
    // mp3: where each frame starts and how long it is
    private int[] mFrameOffsets;
    /**
     * Grown by doubling in addFrame; only the first mNumFrames entries are meaningful.
     */
    private int[] mFrameLens;
    // wav: the PCM data and its layout
    private long mDataOffset;
    /**
     * Bytes of PCM data, cut to a whole number of blocks in readWav.
     */
    private long mDataSize;
    /**
     * Bytes per sample across all channels, e.g. 4 for 16-bit stereo; dividing mDataSize by it
     * gives samples.
     */
    private int mBlockAlign;
    private int mBitsPerSample;

    /**
     * Only create builds instances, and it runs a reader before returning, so any object a caller
     * gets has its layout fields set.
     */
    private CheapSoundFile(File inputFile) {
        mInputFile = inputFile;
    }

    public static String[] getSupportedExtensions() {
        // A copy, so callers can't change the array the extension check reads.
        return SUPPORTED_EXTENSIONS.clone();
    }

    public static boolean isFilenameSupported(String filename) {
        // Only the name is checked; the file isn't opened, so create may still throw for it.
        return getExtension(filename) != null;
    }

    /**
     * Returns null when the name has no supported extension; throws IOException when the file
     * can't be read or holds no audio of its format.
     */
    public static CheapSoundFile create(String path) throws IOException {
        // e.g. "Song.MP3" gives "mp3"; "song" or "song.ogg" gives null.
        String ext = getExtension(path);
        if (ext == null) {
            return null;
        }
        CheapSoundFile soundFile = new CheapSoundFile(new File(path));
        if (ext.equals("mp3")) {
            soundFile.readMp3();
        } else {
            soundFile.readWav();
        }
        return soundFile;
    }

    /** "MP3" or "WAV". */
    public String getFiletype() {
        return mFiletype;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getSamplesPerFrame() {
        return mSamplesPerFrame;
    }

    public int getNumFrames() {
        return mNumFrames;
    }

    /** Samples per channel; for WAV the last frame may hold fewer than getSamplesPerFrame(). */
    public long getNumSamples() {
        // For MP3 every frame counts as full, e.g. 100 MPEG-1 frames give 115200 samples; for WAV,
        // 10000 bytes of 16-bit stereo give 2500.
        return TYPE_MP3.equals(mFiletype) ? (long) mNumFrames * mSamplesPerFrame : mDataSize / mBlockAlign;
    }

    /**
     * Writes frames startFrame to startFrame + numFrames - 1 to outputFile; a run past the last
     * frame is cut at the last frame.
     */
    public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
        // Bad ranges throw IllegalArgumentException, not IOException, so callers catching only
        // IOException won't catch them.
        if (startFrame < 0 || startFrame >= mNumFrames || numFrames <= 0) {
            throw new IllegalArgumentException("Bad frame range " + startFrame + "+" + numFrames);
        }
        // Summed as long so a huge numFrames can't overflow before the clamp.
        int endFrame = (int) Math.min((long) startFrame + numFrames, mNumFrames);
        try (InputStream in = new BufferedInputStream(new FileInputStream(mInputFile));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile))) {
            if (TYPE_MP3.equals(mFiletype)) {
                // Position in the input relative to byte 0; skipping to each offset in turn passes
                // over tags, junk bytes and a dropped Xing frame, so only frame bytes are copied.
                long pos = 0;
                for (int i = startFrame; i < endFrame; i++) {
                    skipFully(in, mFrameOffsets[i] - pos);
                    copy(in, out, mFrameLens[i]);
                    pos = (long) mFrameOffsets[i] + mFrameLens[i];
                }
            } else {
                // e.g. 16-bit stereo: 1024 * 4 = 4096 bytes per frame.
                long frameBytes = (long) WAV_SAMPLES_PER_FRAME * mBlockAlign;
                long start = startFrame * frameBytes;
                // The last frame may be short; e.g. mDataSize 10000 and frames 2 to 3 give start
                // 8192 and size 10000 - 8192 = 1808.
                long size = Math.min(endFrame * frameBytes, mDataSize) - start;
                writeWavHeader(out, size);
                // The stream starts at byte 0, so this absolute offset lands on the first sample
                // of startFrame.
                skipFully(in, mDataOffset + start);
                copy(in, out, size);
            }
        }
    }

    private static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        // The last dot counts, so "a.b.mp3" gives "mp3".
        int dot = filename.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String ext = filename.substring(dot + 1).toLowerCase(Locale.US);
        for (String supported : SUPPORTED_EXTENSIONS) {
            if (supported.equals(ext)) {
                return ext;
            }
        }
        return null;
    }

    private void readMp3() throws IOException {
        mFiletype = TYPE_MP3;
        // Starting capacity only; addFrame doubles it as frames are found.
        mFrameOffsets = new int[1024];
        mFrameLens = new int[1024];
        try (InputStream in = new BufferedInputStream(new FileInputStream(mInputFile))) {
            byte[] header = new byte[10];
            long pos = 0;
            // Lets the 10 bytes be pushed back when they turn out not to be a tag.
            in.mark(10);
            // An ID3v2 tag: "ID3", version, flags, then a 28-bit size without the 10-byte header
            // (and without the 10-byte footer, present when flag bit 4 is set).
            if (readUpTo(in, header, 0, 10) == 10 && header[0] == 'I' && header[1] == 'D' && header[2] == '3') {
                // Each size byte carries 7 bits; e.g. bytes 00 00 02 01 give 2*128 + 1 = 257, so
                // the audio search starts at byte 267.
                pos = ((header[6] & 0x7f) << 21) | ((header[7] & 0x7f) << 14)
                        | ((header[8] & 0x7f) << 7) | (header[9] & 0x7f);
                pos += 10 + ((header[5] & 0x10) != 0 ? 10 : 0);
                // The 10 header bytes are already read, so only the rest is skipped.
                skipFully(in, pos - 10);
            } else {
                in.reset();
            }
            // header is now a 4-byte window holding the candidate frame header found at byte pos.
            if (readUpTo(in, header, 0, 4) < 4) {
                throw new IOException("No MPEG audio frame found");
            }
            // The first frame is taken only if another header of the same stream follows it (or
            // the file ends); it then fixes version and sample rate for all later frames.
            int firstVersion = -1;
            int firstRateIndex = -1;
            // Holds the longest possible frame: MPEG-1 at 320 kbps and 32000 Hz is
            // 144000*320/32000 + 1 = 1441 bytes.
            byte[] frame = new byte[4096];
            byte[] next = new byte[4];
            while (true) {
                int b1 = header[1] & 0xff;
                int b2 = header[2] & 0xff;
                int version = (b1 >> 3) & 3;   // 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5
                int layer = (b1 >> 1) & 3;     // 1 = Layer III
                int bitrateIndex = b2 >> 4;
                int rateIndex = (b2 >> 2) & 3;
                // Bitrate indexes 0 and 15 and rate index 3 give no frame length, so such headers
                // are treated as noise.
                boolean valid = (header[0] & 0xff) == 0xff && (b1 & 0xe0) == 0xe0
                        && version != 1 && layer == 1
                        && bitrateIndex != 0 && bitrateIndex != 15 && rateIndex != 3
                        && (firstVersion < 0 || (version == firstVersion && rateIndex == firstRateIndex));
                if (valid) {
                    // e.g. MPEG-2 with rate index 0 gives 44100 >> 1 = 22050 Hz.
                    int sampleRate = SAMPLE_RATES_V1[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
                    int bitrate = (version == 3 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex];
                    int padding = (b2 >> 1) & 1;
                    // e.g. MPEG-1 at 128 kbps and 44100 Hz: 144000*128/44100 = 417 bytes, or 418
                    // with padding.
                    int frameLen = (version == 3 ? 144000 : 72000) * bitrate / sampleRate + padding;
                    boolean first = firstVersion < 0;
                    if (first) {
                        // Marked just after the header, so a rejected first candidate can be
                        // undone; the limit covers the frame body and the next 4-byte header.
                        in.mark(frameLen + 4);
                    }
                    System.arraycopy(header, 0, frame, 0, 4);
                    boolean whole = readUpTo(in, frame, 4, frameLen - 4) == frameLen - 4;
                    // Fewer than 4 bytes here means the file ended right after this frame.
                    int got = whole ? readUpTo(in, next, 0, 4) : 0;
                    // For the first frame only, the next header must start with 0xFF, equal byte 1
                    // apart from its protection bit and keep the rate index; later frames skip
                    // this look-ahead.
                    if (whole && (!first || got < 4 || ((next[0] & 0xff) == 0xff
                            && (next[1] & 0xfe) == (b1 & 0xfe) && ((next[2] >> 2) & 3) == rateIndex))) {
                        // Channel mode 3 is single channel, which shrinks the side information
                        // isXingFrame skips.
                        boolean mono = ((header[3] & 0xff) >> 6) == 3;
                        if (first) {
                            firstVersion = version;
                            firstRateIndex = rateIndex;
                            mSampleRate = sampleRate;
                            // Layer III frames hold 1152 samples for MPEG-1 and 576 for MPEG-2 and
                            // 2.5.
                            mSamplesPerFrame = version == 3 ? 1152 : 576;
                        }
                        // A Xing/Info frame at the start carries no audio, only the whole file's info.
                        if (!(mNumFrames == 0 && isXingFrame(frame, version, mono))) {
                            // Offsets are absolute file positions, counting any ID3 tag skipped at
                            // the start.
                            addFrame((int) pos, frameLen);
                        }
                        pos += frameLen;
                        if (got < 4) {
                            break;
                        }
                        // The look-ahead bytes become the next header without being read again.
                        System.arraycopy(next, 0, header, 0, 4);
                        continue;
                    }
                    if (!first) {
                        break; // truncated last frame
                    }
                    // Back to just after the candidate header; the resync below then drops its
                    // first byte.
                    in.reset();
                }
                // Resync: slide the 4-byte window on by one byte.
                System.arraycopy(header, 1, header, 0, 3);
                int b = in.read();
                if (b < 0) {
                    // End of file while searching ends the scan and keeps the frames found so far.
                    break;
                }
                header[3] = (byte) b;
                pos++;
            }
        }
        // Also reached when the only frame found was a Xing/Info frame.
        if (mNumFrames == 0) {
            throw new IOException("No MPEG audio frame found");
        }
    }

    private static boolean isXingFrame(byte[] frame, int version, boolean mono) {
        // The tag follows the header and the side information, whose size depends on both.
        String tag = ascii(frame, 4 + (version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17)));
        return tag.equals("Xing") || tag.equals("Info");
    }

    private void addFrame(int offset, int len) {
        // e.g. the 1025th frame grows both arrays from 1024 to 2048 slots.
        if (mNumFrames == mFrameOffsets.length) {
            mFrameOffsets = Arrays.copyOf(mFrameOffsets, mNumFrames * 2);
            mFrameLens = Arrays.copyOf(mFrameLens, mNumFrames * 2);
        }
        mFrameOffsets[mNumFrames] = offset;
        mFrameLens[mNumFrames] = len;
        mNumFrames++;
    }

    private void readWav() throws IOException {
        mFiletype = TYPE_WAV;
        // Caps a data size that claims more bytes than the file holds.
        long fileSize = mInputFile.length();
        try (InputStream in = new BufferedInputStream(new FileInputStream(mInputFile))) {
            byte[] riff = new byte[12];
            if (readUpTo(in, riff, 0, 12) < 12 || !ascii(riff, 0).equals("RIFF") || !ascii(riff, 8).equals("WAVE")) {
                throw new IOException("Not a RIFF/WAVE file");
            }
            // Offset of the next unread byte, so the data chunk's start can be recorded.
            long pos = 12;
            boolean haveFormat = false;
            byte[] chunk = new byte[8];
            while (readUpTo(in, chunk, 0, 8) == 8) {
                pos += 8;
                String id = ascii(chunk, 0);
                // Masked to unsigned so sizes of 2^31 and more stay positive.
                long size = le32(chunk, 4) & 0xffffffffL;
                if (id.equals("fmt ")) {
                    // PCM fmt needs 16 bytes; longer extensible chunks have their rest skipped
                    // below.
                    if (size < 16) {
                        throw new IOException("Bad fmt chunk");
                    }
                    byte[] fmt = new byte[16];
                    if (readUpTo(in, fmt, 0, 16) < 16) {
                        throw new EOFException("Truncated fmt chunk");
                    }
                    int format = le16(fmt, 0);
                    mChannels = le16(fmt, 2);
                    mSampleRate = le32(fmt, 4);
                    mBlockAlign = le16(fmt, 12);
                    mBitsPerSample = le16(fmt, 14);
                    // 1 = PCM, 0xFFFE = extensible (PCM in practice for the files met here)
                    if ((format != 1 && format != 0xfffe) || mChannels <= 0 || mSampleRate <= 0 || mBlockAlign <= 0) {
                        throw new IOException("Unsupported WAV format " + format);
                    }
                    // Chunks are padded to even length; e.g. size 17 skips 17 - 16 + 1 = 2 more
                    // bytes.
                    skipFully(in, size - 16 + (size & 1));
                    pos += size + (size & 1);
                    haveFormat = true;
                } else if (id.equals("data")) {
                    if (!haveFormat) {
                        throw new IOException("WAV data before fmt chunk");
                    }
                    // Writers that never came back to fix the header leave a wrong size here.
                    if (size == 0 || size > fileSize - pos) {
                        // e.g. a size of 0 with 1000 bytes left after the chunk header takes all
                        // 1000.
                        size = fileSize - pos;
                    }
                    mDataOffset = pos;
                    // Drops a partial last block; e.g. 1001 bytes with 4-byte blocks keeps 1000.
                    mDataSize = size - size % mBlockAlign;
                    break;
                } else {
                    skipFully(in, size + (size & 1));
                    pos += size + (size & 1);
                }
            }
        }
        // Also covers a file with no data chunk, where mDataSize stays 0.
        if (mDataSize <= 0) {
            throw new IOException("No WAV audio data found");
        }
        mSamplesPerFrame = WAV_SAMPLES_PER_FRAME;
        long samples = mDataSize / mBlockAlign;
        // Rounds up so a partial last frame counts; e.g. 2500 samples make 3 frames, the last
        // holding 452.
        mNumFrames = (int) ((samples + WAV_SAMPLES_PER_FRAME - 1) / WAV_SAMPLES_PER_FRAME);
    }

    /**
     * Always writes PCM format 1 with a 16-byte fmt chunk, even for an extensible source, copying
     * channels, rate, block align and bits.
     */
    private void writeWavHeader(OutputStream out, long dataSize) throws IOException {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        // The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the data.
        putLe32(h, 4, (int) (36 + dataSize));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putLe32(h, 16, 16);
        putLe16(h, 20, 1);
        putLe16(h, 22, mChannels);
        putLe32(h, 24, mSampleRate);
        // Byte rate; e.g. 44100 Hz with 4-byte blocks gives 176400.
        putLe32(h, 28, mSampleRate * mBlockAlign);
        putLe16(h, 32, mBlockAlign);
        putLe16(h, 34, mBitsPerSample);
        putAscii(h, 36, "data");
        putLe32(h, 40, (int) dataSize);
        out.write(h);
    }

    /**
     * Keeps reading until len bytes or end of stream; a result below len tells the caller the file
     * ended.
     */
    private static int readUpTo(InputStream in, byte[] buf, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = in.read(buf, off + total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /**
     * skip may move fewer bytes or none; a one-byte read then tells a stall from end of file,
     * which throws EOFException.
     */
    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    /**
     * Copies exactly n bytes; an early end of file throws rather than leaving a short output.
     */
    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int got = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (got < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, got);
            n -= got;
        }
    }

    private static String ascii(byte[] b, int off) {
        return new String(b, off, 4, StandardCharsets.US_ASCII);
    }

    private static int le16(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8);
    }

    /**
     * The high half can reach the sign bit and make the int negative, which callers mask or
     * reject.
     */
    private static int le32(byte[] b, int off) {
        return le16(b, off) | (le16(b, off + 2) << 16);
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putLe16(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }

    /**
     * Low 16 bits first, then high 16, giving little-endian order.
     */
    private static void putLe32(byte[] b, int off, int v) {
        putLe16(b, off, v);
        putLe16(b, off + 2, v >> 16);
    }
}

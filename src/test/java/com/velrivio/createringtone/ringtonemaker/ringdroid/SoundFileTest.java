/*
 * Tests CheapSoundFile on its own, using files written to a JUnit temporary folder. The tests
 * cover which names it accepts, how it counts frames in mp3 and wav data, how WriteFile cuts out a
 * run of frames, and how it fails on files it cannot read.
 */
package com.velrivio.createringtone.ringtonemaker.ringdroid;

import static com.velrivio.createringtone.ringtonemaker.testing.Sounds.ID3_LENGTH;
import static com.velrivio.createringtone.ringtonemaker.testing.Sounds.MP3_FRAME_LENGTH;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velrivio.createringtone.ringtonemaker.ringdroid.soundfile.CheapSoundFile;
import com.velrivio.createringtone.ringtonemaker.testing.Sounds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/** The frame rules that the list, the scan and the editor rest on. */
public class SoundFileTest {
    /**
     * Gives each test a fresh folder, which is removed afterwards.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private File write(String name, byte[] content) throws IOException {
        File file = mFolder.newFile(name);
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void supportsMp3AndWavWhateverTheCase() {
        assertEquals(Arrays.asList("mp3", "wav"), Arrays.asList(CheapSoundFile.getSupportedExtensions()));
        // The match ignores case and uses the part after the last dot; a bare "mp3" with no dot is
        // refused.
        assertTrue(CheapSoundFile.isFilenameSupported("Song.MP3"));
        assertTrue(CheapSoundFile.isFilenameSupported("a.b.Wav"));
        assertFalse(CheapSoundFile.isFilenameSupported("notes.ogg"));
        assertFalse(CheapSoundFile.isFilenameSupported("mp3"));
    }

    @Test
    public void mp3SkipsTheTagAndCopiesTheSelectedFrames() throws IOException {
        byte[] mp3 = Sounds.mp3(5);
        CheapSoundFile sound = CheapSoundFile.create(write("a.mp3", mp3).getPath());
        assertEquals(5, sound.getNumFrames());
        assertEquals(44100, sound.getSampleRate());
        assertEquals(1152, sound.getSamplesPerFrame());

        File cut = mFolder.newFile("cut.mp3");
        // Copies frames 1 and 2 out of 0 to 4. The copy starts one frame past the ID3 tag and
        // holds two whole frames, leaving the tag out.
        sound.WriteFile(cut, 1, 2);
        int from = ID3_LENGTH + MP3_FRAME_LENGTH;
        assertArrayEquals(Arrays.copyOfRange(mp3, from, from + 2 * MP3_FRAME_LENGTH), Files.readAllBytes(cut.toPath()));
    }

    @Test
    public void wavIsCutInBlocksWithAHeaderThatMatchesItsData() throws IOException {
        byte[] wav = Sounds.wav(8000, 3000);
        CheapSoundFile sound = CheapSoundFile.create(write("a.WAV", wav).getPath());
        // 3000 samples make three frames, which fits 1024 samples per frame with a short last
        // frame.
        assertEquals(3, sound.getNumFrames());
        assertEquals(8000, sound.getSampleRate());
        assertEquals(3000, sound.getNumSamples());

        File cut = mFolder.newFile("cut.wav");
        // A request for five frames from frame 1 is clipped at the end of the file: samples 1024
        // to 2999 give 1976 samples of 2 bytes each, so 3952 data bytes follow the 44-byte header.
        sound.WriteFile(cut, 1, 5);
        byte[] bytes = Files.readAllBytes(cut.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int dataSize = (3000 - 1024) * 2;
        assertEquals(44 + dataSize, bytes.length);
        // The header is rewritten for the cut: the RIFF size is 36 plus the data length, the
        // sample rate is kept, the byte rate is 8000 × 2, and the data length sits at offset 40.
        assertEquals(36 + dataSize, header.getInt(4));
        assertEquals(8000, header.getInt(24));
        assertEquals(16000, header.getInt(28));
        assertEquals(dataSize, header.getInt(40));
        // The copied data is the source's data from byte 2048 after its header, which is sample
        // 1024.
        assertArrayEquals(Arrays.copyOfRange(wav, 44 + 2048, wav.length), Arrays.copyOfRange(bytes, 44, bytes.length));
    }

    @Test
    public void filesWithoutAudioFailAndOtherNamesAreNotOpened() throws IOException {
        // Valid wav content under an .ogg name gives null, so the name is checked before any
        // parsing. Plain text under a supported name throws IOException.
        assertNull(CheapSoundFile.create(write("a.ogg", Sounds.wav(8000, 10)).getPath()));
        for (String name : new String[]{"text.mp3", "text.wav"}) {
            try {
                CheapSoundFile.create(write(name, "just some text, no audio here".getBytes()).getPath());
                fail(name);
            } catch (IOException expected) {
            }
        }
    }
}

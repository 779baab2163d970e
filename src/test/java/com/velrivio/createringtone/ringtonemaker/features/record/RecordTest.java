/*
 * Replaces the microphone with a Robolectric AudioRecord source that fills every read with mSample
 * and records the sample rate the recorder asked for. Screens are opened the way a user reaches
 * them: the recorder from the home tile, and settings from the recorder's button. The recorder
 * writes its file on another thread, so the tests poll the file size or the timer with waitFor.
 * They cover a full record, pause, resume and stop cycle with WAV header checks and the hand-off
 * to the editor, discarding, and keeping the volume and quality across reopened settings screens.
 */
package com.velrivio.createringtone.ringtonemaker.features.record;

import static com.velrivio.createringtone.ringtonemaker.testing.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.features.edit.view.ActivityEdit;
import com.velrivio.createringtone.ringtonemaker.features.main.view.ActivityMain;
import com.velrivio.createringtone.ringtonemaker.features.record.view.ActivityRecord;
import com.velrivio.createringtone.ringtonemaker.features.record.view.ActivitySetting;
import com.velrivio.createringtone.ringtonemaker.testing.Device;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;
import com.velrivio.createringtone.ringtonemaker.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Recording to a WAV file, and the record settings. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /** The value of every byte the microphone gives; the test changes it while recording. */
    private volatile byte mSample = 1;
    /**
     * Written on the recorder's thread and read on the test thread, hence volatile.
     */
    private volatile int mSampleRate;

    @Before
    public void setUp() {
        Device.setUp();
        // The provider runs for each AudioRecord Robolectric creates, so mSampleRate holds the
        // rate of the latest one.
        ShadowAudioRecord.setSourceProvider(audioRecord -> {
            mSampleRate = audioRecord.getSampleRate();
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    Arrays.fill(data, offset, offset + size, mSample);
                    // The short sleep throttles reads, so the file grows gradually and the timer
                    // can reach a full second before much data piles up.
                    sleep(2);
                    return size;
                }
            };
        });
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep becomes a test failure rather than being silently ignored.
            throw new AssertionError(e);
        }
    }

    private static ActivityRecord openRecord() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.llLayoutRecord).performClick();
        return Robolectric.buildActivity(ActivityRecord.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static ActivitySetting openSettings(ActivityRecord record) {
        record.findViewById(R.id.imbRecordSetting).performClick();
        Intent settings = shadowOf(record).getNextStartedActivity();
        assertEquals(ActivitySetting.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySetting.class, settings).setup().get();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Advancing the main looper's clock by 200 ms runs delayed UI work posted by the click,
        // such as timer updates.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File[] recordings() {
        // listFiles returns null while the recordings folder does not exist yet.
        return new File(Utils.getDataStorageDir(RuntimeEnvironment.getApplication()) + Constants.REC_SD_DIR_NAME).listFiles();
    }

    private static File recording() {
        File[] files = recordings();
        // Exactly one file is expected, so pausing and resuming must keep writing to the same
        // recording.
        assertEquals(1, files.length);
        return files[0];
    }

    /** The recording's size, or -1 while the recorder's thread has not made its one file yet. */
    private static long recordedBytes() {
        File[] files = recordings();
        return files != null && files.length == 1 ? files[0].length() : -1;
    }

    @Test
    public void recordingAfterThePromptWritesWhatWasHeardAtTheChosenQualityAndDoneOpensTheEditor() throws Exception {
        ActivityRecord record = openRecord();
        ActivitySetting settings = openSettings(record);
        settings.findViewById(R.id.rlLayoutSettingsQuality).performClick();
        // Choosing the low row saves QUALITY_LOW through DialogQuality; the header and the
        // recorder's requested rate below are both expected to be 16000 for that choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.llLayoutLow).performClick();
        settings.findViewById(R.id.imvBack).performClick();
        assertTrue(settings.isFinishing());

        tap(record, R.id.btnStartRecord);
        // Without the permission, the first tap only requests it, using code 46.
        assertEquals(46, shadowOf(record).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(record, R.id.btnStartRecord);
        // Waits for the timer to show a full second and for more than 1000 bytes to be on disk, so
        // some data holds the value 1.
        waitFor(() -> text(record, R.id.txtDuration).equals("00:01") && recordedBytes() > 1000);

        tap(record, R.id.btnStartRecord);
        assertEquals(android.view.View.VISIBLE, record.findViewById(R.id.txtPaused).getVisibility());
        // The value 2 exists only during the pause; later finding no 2 in the file proves paused
        // reads were not written. The value is 3 from just before the resume onward.
        mSample = 2;
        sleep(100);
        mSample = 3;
        sleep(50);
        tap(record, R.id.btnStartRecord);
        // The file length at resume is the baseline for proving that writing continues afterward.
        long resumedAt = recording().length();
        waitFor(() -> recordedBytes() > resumedAt + 1000);
        tap(record, R.id.btnStopRecord);

        File wav = recording();
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        // WAV header fields checked: RIFF size is the total minus 8, offset 22 is 1 channel,
        // offset 24 the sample rate, offset 34 is 16 bits per sample, offset 40 the data size, the
        // total minus 44.
        assertEquals(bytes.length - 8, header.getInt(4));
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        assertEquals(16000, mSampleRate);
        assertEquals(16, header.getShort(34));
        assertEquals(bytes.length - 44, header.getInt(40));
        int[] seen = new int[4];
        for (int i = 44; i < bytes.length; i++) {
            // Counts are indexed by byte value; only 1 to 3 are expected, and any other value
            // would throw an index error.
            seen[bytes[i]]++;
        }
        assertTrue(seen[1] > 0 && seen[3] > 0);
        assertEquals(0, seen[2]);

        tap(record, R.id.btnDone);
        Intent edit = shadowOf(record).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The editor receives the recording's bare file path as its data, the form EditTest also
        // opens.
        assertEquals(wav.getPath(), edit.getDataString());
        assertEquals(ActivityEdit.class.getName(), edit.getComponent().getClassName());
        assertTrue(record.isFinishing());
    }

    @Test
    public void discardDeletesTheRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityRecord record = openRecord();
        tap(record, R.id.btnStartRecord);
        // More than 44 bytes means something beyond the header has been written.
        waitFor(() -> recordedBytes() > 44);
        tap(record, R.id.btnStopRecord);
        File wav = recording();
        tap(record, R.id.btnDiscard);
        assertFalse(wav.exists());
        assertTrue(record.isFinishing());
    }

    @Test
    public void settingsKeepTheVolumeAndTheQuality() {
        ActivityRecord record = openRecord();
        ActivitySetting settings = openSettings(record);
        assertEquals(settings.getString(R.string.record_quality_high), text(settings, R.id.txtQualitySelected));
        SeekBar volume = (SeekBar) settings.findViewById(R.id.sbRecordVolume);
        // The listener is called directly with progress 4 from the user; the label shows 5, one
        // more than the progress.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 4, true);
        assertEquals(String.format(settings.getString(R.string.common_lang_record_volume_string), 5),
                text(settings, R.id.txtRecordVolume));

        settings.findViewById(R.id.rlLayoutSettingsQuality).performClick();
        Dialog quality = ShadowDialog.getLatestDialog();
        // With no saved quality, the dialog checks high, its fallback.
        assertTrue(((RadioButton) quality.findViewById(R.id.rbHigh)).isChecked());
        quality.findViewById(R.id.llLayoutLowest).performClick();
        // Tapping a row also closes the dialog.
        assertFalse(quality.isShowing());
        assertEquals(settings.getString(R.string.record_quality_lowest), text(settings, R.id.txtQualitySelected));

        // A fresh settings screen must read the volume and the quality back from storage, not from
        // the earlier instance.
        ActivitySetting reopened = openSettings(record);
        assertEquals(4, ((SeekBar) reopened.findViewById(R.id.sbRecordVolume)).getProgress());
        assertEquals(String.format(settings.getString(R.string.common_lang_record_volume_string), 5),
                text(reopened, R.id.txtRecordVolume));
        assertEquals(settings.getString(R.string.record_quality_lowest), text(reopened, R.id.txtQualitySelected));
        reopened.findViewById(R.id.rlLayoutSettingsQuality).performClick();
        // The reopened dialog checks the saved choice instead of the fallback.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbLowest)).isChecked());
    }
}

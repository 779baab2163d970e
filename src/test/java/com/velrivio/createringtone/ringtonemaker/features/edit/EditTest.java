/*
 * Opens ActivityEdit directly with an ACTION_EDIT intent whose data is a bare file path, the form
 * the recorder sends. The first test loads a generated 3-second WAV, checks the title, length and
 * selection labels, and checks playback through the private player. It then saves a cut under a
 * new name and type and compares the bytes, the toast and the media-store row. The second test
 * feeds a text file named .mp3 and expects the read-error alert, whose button finishes the screen.
 */
package com.velrivio.createringtone.ringtonemaker.features.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.features.edit.view.ActivityEdit;
import com.velrivio.createringtone.ringtonemaker.testing.Device;
import com.velrivio.createringtone.ringtonemaker.testing.Sounds;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;
import com.velrivio.createringtone.ringtonemaker.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

/** The editor, started as the ringtone list, the recorder and the scan start it. */
@RunWith(RobolectricTestRunner.class)
public class EditTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Uri.parse of a plain path gives a URI without a scheme. The explicit class name lets
     * Robolectric build the intent without resolving any intent filter.
     */
    private static ActivityEdit open(File file) {
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(file.getPath()));
        intent.setClassName(RuntimeEnvironment.getApplication().getPackageName(), ActivityEdit.class.getName());
        return Robolectric.buildActivity(ActivityEdit.class, intent).setup().get();
    }

    private static String text(ActivityEdit activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheSelectionAsANewFileOfTheChosenType() throws Exception {
        // 24000 samples at 8000 Hz are 3 s, shown as 00:03. The later byte checks treat each
        // sample as 2 bytes after a 44-byte header.
        byte[] wav = Sounds.wav(8000, 24000);
        File voice = Device.file("Music/voice.wav", wav);
        ActivityEdit activity = open(voice);
        assertEquals("voice", text(activity, R.id.txtEditTitle));
        assertEquals(activity.getString(R.string.edit_length, "00:03"), text(activity, R.id.txtEditDuration));

        ((EditText) activity.findViewById(R.id.edtEditStart)).setText("1");
        ((EditText) activity.findViewById(R.id.edtEditEnd)).setText("2");
        assertEquals(activity.getString(R.string.edit_selection, "00:01", "00:02"), text(activity, R.id.txtEditSelection));
        Button play = (Button) activity.findViewById(R.id.btnEditPlay);
        play.performClick();
        // Running the main looper's queued work lets playback actually start before its state is
        // read.
        shadowOf(activity.getMainLooper()).idle();
        // mPlayer is private, so it is read by reflection; renaming that field breaks this test at
        // runtime.
        Field player = ActivityEdit.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        MediaPlayer playing = (MediaPlayer) player.get(activity);
        assertTrue(playing.isPlaying());
        // Playback starts at the selection start of 1 s, which is 1000 ms.
        assertEquals(1000, playing.getCurrentPosition());
        assertEquals(activity.getString(R.string.edit_stop), play.getText().toString());
        play.performClick();
        assertEquals(activity.getString(R.string.edit_play), play.getText().toString());

        ((Spinner) activity.findViewById(R.id.spnEditType)).setSelection(1);
        ((EditText) activity.findViewById(R.id.edtEditName)).setText("Cut");
        activity.findViewById(R.id.btnEditSave).performClick();

        // 1 s and 2 s round to blocks 8 and 16 of 1024 samples: samples 8192 to 16383.
        File saved = new File(Utils.getDataStorageDir(activity) + Constants.SAVE_AS_DIR_NAME, "Cut.wav");
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // Samples 8192 to 16383 take bytes 16384 to 32767 of the data, which begin after the
        // 44-byte header of both files.
        assertArrayEquals(Arrays.copyOfRange(wav, 44 + 8192 * 2, 44 + 16384 * 2), Arrays.copyOfRange(bytes, 44, bytes.length));
        assertEquals(activity.getString(R.string.edit_saved, saved.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        try (Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(saved.getPath()),
                new String[]{"title", "duration", "is_ringtone", "is_notification", "is_alarm", "is_music"},
                "_data=?", new String[]{saved.getAbsolutePath()}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Cut", c.getString(0));
            // 8192 samples at 8000 Hz last 1.024 s, stored as 1024 ms.
            assertEquals(1024, c.getInt(1));
            // The order follows the projection: ringtone, notification, alarm, music.
            assertEquals("0 0 1 0", c.getInt(2) + " " + c.getInt(3) + " " + c.getInt(4) + " " + c.getInt(5));
        }
    }

    @Test
    public void aFileItCannotReadShowsTheFailureAlert() throws Exception {
        ActivityEdit activity = open(Device.file("Music/text.mp3", "not a sound".getBytes()));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.edit_read_error), shadowOf(alert).getMessage().toString());
        // The click only posts the closing work, so the looper is idled before finish is checked.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

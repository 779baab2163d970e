/*
 * Drives the music scan screen under Robolectric. A tap on its button searches external storage
 * for supported files, lists their paths with a count, and a tap on a row opens the editor. The
 * scan helper presses the button, then waits until the list size, the count text and an empty
 * progress line all agree. The tests cover the scan order, a repeated scan, a scan cut short by
 * leaving the screen, and the GET_CONTENT round trip in which the editor's saved file is handed
 * back to the caller.
 */
package com.velrivio.createringtone.ringtonemaker.features.scan_music;

import static com.velrivio.createringtone.ringtonemaker.testing.Device.row;
import static com.velrivio.createringtone.ringtonemaker.testing.Device.waitFor;
import static com.velrivio.createringtone.ringtonemaker.testing.Sounds.ID3_LENGTH;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.features.edit.view.ActivityEdit;
import com.velrivio.createringtone.ringtonemaker.features.main.view.ActivityMain;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.view.ActivityScanMusic;
import com.velrivio.createringtone.ringtonemaker.testing.Device;
import com.velrivio.createringtone.ringtonemaker.testing.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The storage scan, its tap into the editor, and the GET_CONTENT round trip. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        // Mounts storage and installs the fake providers; no permissions are granted here.
        Device.setUp();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rcvScanMusic);
    }

    private static String path(Activity activity, int position) {
        return ((TextView) row(list(activity), position).findViewById(R.id.txtMusicPath)).getText().toString();
    }

    /**
     * Clicks the scan button itself, so a caller that has already clicked will have started two
     * scans. An empty progress text is taken as the sign that the scan has ended.
     */
    private static void scan(ActivityScanMusic activity, int expected) {
        activity.findViewById(R.id.btnScanMusic).performClick();
        String count = String.format(activity.getString(R.string.music_count), expected);
        TextView progress = (TextView) activity.findViewById(R.id.txtScanMusicProgress);
        TextView found = (TextView) activity.findViewById(R.id.txtScanMusicCount);
        waitFor(() -> list(activity).getAdapter().getItemCount() == expected
                && found.getText().toString().equals(count) && progress.getText().length() == 0);
    }

    @Test
    public void findsSupportedFilesBreadthFirstAndATapOpensTheEditor() throws Exception {
        // The files sit at depths two, zero and one. The expected order of root, middle, deep
        // shows that shallower folders come first, and that the upper-case WAV name is matched.
        // The txt and ogg files are not supported and stay out of the count of three.
        File deep = Device.file("Music/deep/c.mp3", Sounds.mp3(2));
        File root = Device.file("a.mp3", Sounds.mp3(2));
        File middle = Device.file("Music/b.WAV", Sounds.wav(8000, 100));
        Device.file("notes.txt", new byte[4]);
        Device.file("Music/d.ogg", new byte[4]);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.llLayoutScanSD).performClick();
        ActivityScanMusic activity = Robolectric.buildActivity(ActivityScanMusic.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        scan(activity, 3);
        assertEquals(Arrays.asList(root.getPath(), middle.getPath(), deep.getPath()),
                Arrays.asList(path(activity, 0), path(activity, 1), path(activity, 2)));

        // Row 1 is the WAV. After a plain launch, the editor is told this is not a GET_CONTENT
        // request.
        row(list(activity), 1).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(middle.getPath(), edit.getDataString());
        assertEquals(ActivityEdit.class.getName(), edit.getComponent().getClassName());
        assertFalse(edit.getBooleanExtra("was_get_content_intent", true));
    }

    @Test
    public void aSecondTapReplacesTheRunningScanAndLeavingCancelsIt() throws Exception {
        Device.file("a.mp3", Sounds.mp3(2));
        // With IO held, the first click and the helper's own click both queue scans before either
        // runs. A result of one row, not two, shows that the second scan replaced the first.
        Device.holdIo();
        ActivityController<ActivityScanMusic> controller = Robolectric.buildActivity(ActivityScanMusic.class).setup();
        ActivityScanMusic activity = controller.get();
        activity.findViewById(R.id.btnScanMusic).performClick();
        scan(activity, 1);

        // A third click starts a fresh scan, and destroying the screen then cancels it. Running
        // the held work afterwards adds no rows, so the list stays empty.
        activity.findViewById(R.id.btnScanMusic).performClick();
        controller.destroy();
        // Runs what the held scan would do, and the main looper after it.
        waitFor(() -> true);
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void aGetContentCallerReceivesTheEditedFile() throws Exception {
        byte[] mp3 = Sounds.mp3(4);
        Device.file("Ringtones/song.mp3", mp3);
        // The request must resolve to the scan screen first, as the handler check asserts.
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*").addCategory(Intent.CATEGORY_OPENABLE);
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(getContent, 0);
        assertEquals(ActivityScanMusic.class.getName(), handlers.get(0).activityInfo.name);
        ActivityScanMusic activity = Robolectric.buildActivity(ActivityScanMusic.class, getContent).setup().get();
        scan(activity, 1);
        row(list(activity), 0).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(edit.intent.getBooleanExtra("was_get_content_intent", false));

        ActivityEdit editor = Robolectric.buildActivity(ActivityEdit.class, edit.intent).setup().get();
        // Saving without changes keeps all four frames. The result row is flagged as a ringtone
        // rather than music, and its file holds the mp3 without the ID3 tag.
        editor.findViewById(R.id.btnEditSave).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        try (Cursor c = editor.getContentResolver().query(result.getData(),
                new String[]{"_data", "is_ringtone", "is_music"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("1 0", c.getInt(1) + " " + c.getInt(2));
            assertArrayEquals(Arrays.copyOfRange(mp3, ID3_LENGTH, mp3.length), Files.readAllBytes(new File(c.getString(0)).toPath()));
        }

        // Handing the editor's result back makes the scan screen finish with the same uri for its
        // own caller.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, result);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(result.getData(), shadowOf(activity).getResultIntent().getData());
    }
}

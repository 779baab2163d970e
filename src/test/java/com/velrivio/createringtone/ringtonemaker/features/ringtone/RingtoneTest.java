/*
 * Drives the ringtone screen under Robolectric against a fake media store, and checks its
 * sectioned list, search, playback and each row-menu action. setUp prepares the device through
 * Device, writes three audio files to external storage and inserts seven media rows. open reaches
 * the screen from the main menu and waits for its four sections. Helpers lay the list out to find
 * rows by adapter position, open a row's menu and pick out the latest alert. The tests then check
 * the provider rows, system settings, toasts and started intents that each action leaves behind.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone;

import static com.velrivio.createringtone.ringtonemaker.testing.Device.audio;
import static com.velrivio.createringtone.ringtonemaker.testing.Device.row;
import static com.velrivio.createringtone.ringtonemaker.testing.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.features.contact.view.ActivityContact;
import com.velrivio.createringtone.ringtonemaker.features.edit.view.ActivityEdit;
import com.velrivio.createringtone.ringtonemaker.features.main.view.ActivityMain;
import com.velrivio.createringtone.ringtonemaker.features.record.view.ActivityRecord;
import com.velrivio.createringtone.ringtonemaker.features.ringtone.view.ActivityRingtone;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.view.ActivityScanMusic;
import com.velrivio.createringtone.ringtonemaker.testing.Device;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The ringtone list, its search, playing and every row-menu action. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    /**
     * These are both volumes of the fake media store. flags and rowUri look only in INTERNAL, so
     * they only work for the three files created in setUp.
     */
    private static final Uri INTERNAL = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
    private static final Uri EXTERNAL = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    private ContentResolver mResolver;
    /**
     * These are real files under the external storage directory. Because they exist, the delete
     * test can see a file disappear, which is not possible for Wake, whose path has no file.
     */
    private File mBell;
    private File mBeep;
    private File mSong;

    @Before
    public void setUp() throws Exception {
        Device.setUp(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
        // 1572864 bytes is 1.5 × 1024 × 1024, which the info alert shows as "1.50 M"; the other
        // files only need to exist.
        mBell = Device.file("Ringtones/bell.mp3", new byte[1572864]);
        mBeep = Device.file("Notifications/beep.MP3", new byte[10]);
        mSong = Device.file("Music/song.wav", new byte[10]);
        // The test's files are not under /storage, so, as on a device, their rows are on the
        // internal volume (MediaStore.Audio.Media.getContentUriForPath gives it for them).
        audio(INTERNAL, "/system/media/audio/ringtones/Zither.mp3", "Zither", "System", "Tones", MediaStore.Audio.Media.IS_RINGTONE);
        audio(INTERNAL, mBell.getPath(), "Bell", "Smith", "Bells", MediaStore.Audio.Media.IS_RINGTONE);
        audio(INTERNAL, mBeep.getPath(), "Beep", "Jones", "Short", MediaStore.Audio.Media.IS_NOTIFICATION);
        audio(INTERNAL, mSong.getPath(), "Song", "Band", "Hits", MediaStore.Audio.Media.IS_MUSIC);
        // No file is written for Wake's path, and that is what makes its delete fail. Notes and
        // Say are left out of the listed rows, as the expected counts show, so five rows are
        // listed in all.
        audio(EXTERNAL, "/storage/emulated/0/Alarms/wake.mp3", "Wake", "Brown", "Morning", MediaStore.Audio.Media.IS_ALARM);
        audio(EXTERNAL, "/storage/emulated/0/Music/notes.ogg", "Notes", "Band", "Hits", MediaStore.Audio.Media.IS_MUSIC);
        audio(EXTERNAL, "/storage/emulated/0/espeak-data/scratch/say.wav", "Say", "Band", "Hits", MediaStore.Audio.Media.IS_MUSIC);
    }

    /**
     * Goes through the main screen so the ringtone screen starts from the intent the app itself
     * builds. Waiting for four sections lets the background load finish before any test reads
     * rows.
     */
    private ActivityRingtone open() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.llLayoutRingtone).performClick();
        ActivityRingtone activity = Robolectric.buildActivity(ActivityRingtone.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> adapter(activity).getSectionCount() == 4);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rcvRingtone);
    }

    private static SectionedRecyclerViewAdapter adapter(Activity activity) {
        return (SectionedRecyclerViewAdapter) list(activity).getAdapter();
    }

    /**
     * Returns the row count of each section, in the order Ringtone, Notification, Alarm, Music.
     * The array's length is the section count, so a list with no sections gives a zero-length
     * array.
     */
    private static int[] counts(Activity activity) {
        SectionedRecyclerViewAdapter adapter = adapter(activity);
        int[] counts = new int[adapter.getSectionCount()];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = adapter.getItemCount(i);
        }
        return counts;
    }

    private static String title(Activity activity, int position) {
        return ((TextView) row(list(activity), position).findViewById(R.id.txtRowTitle)).getText().toString();
    }

    /** Opens the row menu at that adapter position and picks an option. */
    private static void menu(Activity activity, int position, int option) {
        row(list(activity), position).findViewById(R.id.imvRingtoneOptionMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // Idles the main looper so that work posted by the chosen option runs before the test
        // asserts.
        shadowOf(activity.getMainLooper()).idle();
    }

    /** The last alert shown; a reload's loading dialog may have come after it. */
    private static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks back from the newest dialog so that a loading dialog shown after the alert is
        // skipped. The test fails if no shown dialog is an alert.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no alert shown");
    }

    /**
     * Presses the positive button, then runs whatever that click posts on the dialog's looper.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(dialog.getContext().getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // Positions: 0 header Ringtone, 1 Bell, 2 Zither, 3 header Notification, 4 Beep,
    // 5 header Alarm, 6 Wake, 7 header Music, 8 Song.

    @Test
    public void listGroupsSupportedRowsBySectionAndHeadersCollapse() {
        audio(EXTERNAL, "/storage/emulated/0/Ringtones/both.mp3", "Both", "X", "Y", MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_RINGTONE);
        ActivityRingtone activity = open();

        // A row flagged as both alarm and ringtone is listed once, under Ringtone. That is why the
        // counts are 3,1,1,1 rather than 3,1,2,1.
        assertArrayEquals(new int[]{3, 1, 1, 1}, counts(activity));
        assertEquals("Bell", title(activity, 1));
        assertEquals("Both", title(activity, 3));
        // Headers take adapter positions too, so with three ringtone rows the Music header moves
        // from 7 to 8.
        assertEquals("Ringtone", text(row(list(activity), 0), R.id.title));
        assertEquals("Music", text(row(list(activity), 8), R.id.title));

        // Tapping a header collapses its section, so position 1 becomes the next header,
        // Notification; a second tap expands the section again.
        row(list(activity), 0).performClick();
        assertFalse(adapter(activity).isSectionExpanded(0));
        assertEquals("Notification", text(row(list(activity), 1), R.id.title));
        row(list(activity), 0).performClick();
        assertTrue(adapter(activity).isSectionExpanded(0));
    }

    @Test
    public void theLoadsOfCreateAndResumeListEachRowOnce() {
        // With IO held, the loads started from onCreate and onResume are both queued before either
        // runs. The counts staying at 2,1,1,1 show that the rows are not listed twice.
        Device.holdIo();
        assertArrayEquals(new int[]{2, 1, 1, 1}, counts(open()));
    }

    /**
     * Compares through Arrays.toString so that a failure prints both arrays.
     */
    private static void assertArrayEquals(int[] expected, int[] actual) {
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
    }

    /**
     * Reads a TextView's text inside a row or header view; the Dialog overload above does the same
     * for dialogs.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void searchNarrowsByTitleArtistAndAlbum() {
        ActivityRingtone activity = open();
        // Taken after the load so the last assertion can show that searching started no new IO
        // thread pool.
        long pools = Device.ioPools();
        EditText search = (EditText) activity.findViewById(R.id.edtSearchRingtone);
        assertFalse(search.isShown());
        activity.findViewById(R.id.btnSearchRingtone).performClick();
        assertTrue(search.isShown());

        // Bell matches only a title, so Ringtone drops to one row and Music to none.
        search.setText("Bell");
        waitFor(() -> counts(activity)[0] == 1 && counts(activity)[3] == 0);
        assertEquals("Bell", title(activity, 1));
        // Brown is only Wake's artist, and Hits is the album of Song, the one listed Music row.
        // Each step therefore narrows the list to a single section.
        search.setText("Brown");
        waitFor(() -> counts(activity)[2] == 1 && counts(activity)[0] == 0);
        search.setText("Hits");
        waitFor(() -> counts(activity)[3] == 1 && counts(activity)[2] == 0);
        assertArrayEquals(new int[]{0, 0, 0, 1}, counts(activity));
        assertEquals(pools, Device.ioPools());
    }

    @Test
    public void tappingARowPlaysItAndTappingAgainStops() throws Exception {
        ActivityRingtone activity = open();
        View item = row(list(activity), 1);

        item.findViewById(R.id.llLayoutRingtoneItem).performClick();
        // Reads the private player through reflection.
        MediaPlayer player = (MediaPlayer) field(activity, "mPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(mBell.getPath()), shadowOf(player).getDataSource());
        assertEquals(View.VISIBLE, item.findViewById(R.id.imvRingtonePlaying).getVisibility());

        item.findViewById(R.id.llLayoutRingtoneItem).performClick();
        // The second tap on the playing row clears the field rather than leaving a paused player
        // behind.
        assertNull(field(activity, "mPlayer"));
        assertEquals(View.GONE, item.findViewById(R.id.imvRingtonePlaying).getVisibility());

        // After a reload rebinds the rows, a tap on the same row plays it again with its mark.
        audio(INTERNAL, "/system/media/audio/notifications/Chime.mp3", "Chime", "System", "Tones",
                MediaStore.Audio.Media.IS_NOTIFICATION);
        ((EditText) activity.findViewById(R.id.edtSearchRingtone)).setText("");
        // Chime lands in Notification, so two rows there prove that the reload after clearing the
        // search has bound fresh rows. Bell stays at position 1.
        waitFor(() -> counts(activity)[1] == 2);
        View again = row(list(activity), 1);
        again.findViewById(R.id.llLayoutRingtoneItem).performClick();
        assertTrue(((MediaPlayer) field(activity, "mPlayer")).isPlaying());
        assertEquals(View.VISIBLE, again.findViewById(R.id.imvRingtonePlaying).getVisibility());
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, not on its
        // superclasses; an unknown name throws NoSuchFieldException and fails the test.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void infoShowsTitleTypeSizeAndPath() {
        ActivityRingtone activity = open();
        // Position 1 is Bell. The expected text fills the app's format with the title, the
        // extension, the size in megabytes to two decimals, and the path.
        menu(activity, 1, R.id.llLayoutDetailInfo);
        assertEquals(String.format(activity.getString(R.string.music_info_detail), "Bell", "mp3", "1.50 M", mBell.getPath()),
                text(alert(), android.R.id.message));
    }

    @Test
    public void deleteRemovesFileAndRowThenReloads() {
        ActivityRingtone activity = open();
        // Position 4 is Beep, a real file. Confirming removes both the file and its media row, and
        // the list reloads with Notification empty while the screen stays open.
        menu(activity, 4, R.id.llLayoutDelete);
        ok(alert());

        assertFalse(mBeep.exists());
        try (Cursor c = mResolver.query(INTERNAL, null, "_data=?", new String[]{mBeep.getPath()}, null)) {
            assertEquals(0, c.getCount());
        }
        waitFor(() -> counts(activity)[1] == 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deleteOfAFileThatCannotGoShowsTheFailureAlert() {
        ActivityRingtone activity = open();
        // Position 6 is Wake, whose path has no file, so the delete fails and a second alert
        // follows the confirmation. Dismissing that alert closes the screen.
        menu(activity, 6, R.id.llLayoutDelete);
        ok(alert());

        AlertDialog failure = alert();
        assertEquals(activity.getString(R.string.delete_failed), text(failure, android.R.id.message));
        ok(failure);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editOpensTheEditorOnTheFile() {
        ActivityRingtone activity = open();
        // Position 8 is Song. The editor gets the plain file path as its intent data.
        menu(activity, 8, R.id.llLayoutEdit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(mSong.getPath(), edit.getDataString());
        assertEquals(ActivityEdit.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void changeTypeWritesFlagsSetsDefaultAndRegroups() {
        ActivityRingtone activity = open();
        // Confirming Beep's type chooser without picking anything leaves it a notification only,
        // as its flags show.
        menu(activity, 4, R.id.llLayoutAdvanced);
        ok(alert());
        assertEquals("0 1 0 0", flags(mBeep));


        menu(activity, 8, R.id.llLayoutAdvanced);
        AlertDialog chooser = alert();
        ListView choices = chooser.getListView();
        // Clicks item 1 in Song's chooser. The flags and the setting below show that this makes
        // Song an alarm only and the default alarm sound, and the reload moves it from Music to
        // Alarm.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ok(chooser);

        assertEquals("0 0 1 0", flags(mSong));
        assertEquals(rowUri(mSong), Settings.System.getString(mResolver, Settings.System.ALARM_ALERT));
        waitFor(() -> counts(activity)[2] == 2 && counts(activity)[3] == 0);
    }

    /** The media row's ringtone, notification, alarm and music flags. */
    private String flags(File file) {
        // Queries only the internal volume, where setUp put the rows of the three real files.
        // Joining the flags into one string makes a mismatch show all four at once.
        try (Cursor c = mResolver.query(INTERNAL, new String[]{"is_ringtone", "is_notification", "is_alarm", "is_music"},
                "_data=?", new String[]{file.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            return c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3);
        }
    }

    @Test
    public void assignOpensContactsInAssignModeAndWritesTheFile() {
        // Ann starts with no custom ringtone, so any value read back must have been written by the
        // tap.
        Uri contact = Device.contact("Ann", null);
        ActivityRingtone activity = open();
        menu(activity, 1, R.id.llLayoutAssign);
        Intent assign = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityContact.class.getName(), assign.getComponent().getClassName());
        // A CONTACT extra of 1 starts the contact screen in assign mode.
        assertEquals(1, assign.getIntExtra(Constants.CONTACT, -1));

        ActivityContact contacts = Robolectric.buildActivity(ActivityContact.class, assign).setup().get();
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.rcvContact);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.llLayoutContact).performClick();

        try (Cursor c = mResolver.query(contact, new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The stored ringtone is Bell's file path, not a media uri.
            assertEquals(mBell.getPath(), c.getString(0));
        }
        assertEquals(contacts.getString(R.string.success_contact_ringtone) + " Ann", ShadowToast.getTextOfLatestToast());
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void setDefaultMakesRingtoneTheRingtoneAndOthersTheNotification() {
        ActivityRingtone activity = open();
        // Bell sits in Ringtone, so it becomes the phone ringtone. Song, a music row, becomes the
        // notification sound and leaves the ringtone setting unchanged.
        menu(activity, 1, R.id.llLayoutSetDefault);
        assertEquals(rowUri(mBell), Settings.System.getString(mResolver, Settings.System.RINGTONE));
        assertEquals(activity.getString(R.string.default_ringtone_success_message), ShadowToast.getTextOfLatestToast());

        menu(activity, 8, R.id.llLayoutSetDefault);
        assertEquals(rowUri(mSong), Settings.System.getString(mResolver, Settings.System.NOTIFICATION_SOUND));
        assertEquals(rowUri(mBell), Settings.System.getString(mResolver, Settings.System.RINGTONE));
    }

    /** The media store uri of the file's row. */
    private String rowUri(File file) {
        try (Cursor c = mResolver.query(INTERNAL, new String[]{"_id"}, "_data=?", new String[]{file.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            // Builds the uri in the form the settings hold it: the volume uri, a slash, then the
            // row id.
            return INTERNAL + "/" + c.getLong(0);
        }
    }

    @Test
    public void shareSendsTheFileAsAudio() {
        ActivityRingtone activity = open();
        // Beep, at position 4, is shared through a chooser that wraps the send intent, with a file
        // uri as the stream.
        menu(activity, 4, R.id.llLayoutShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(mBeep), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void scanAndRecordOpenTheirScreensAndTheListReloadsOnReturn() {
        ActivityRingtone activity = open();
        activity.findViewById(R.id.btnMoreRingtone).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityScanMusic.class.getName(), scan.getComponent().getClassName());
        activity.findViewById(R.id.btnRecordRingtone).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityRecord.class.getName(), record.getComponent().getClassName());

        // New is inserted before the result so the reload picks it up. Even a cancelled result
        // from the recorder causes a reload, which brings Music to two rows.
        audio(EXTERNAL, "/storage/emulated/0/Music/new.mp3", "New", "Band", "Hits", MediaStore.Audio.Media.IS_MUSIC);
        shadowOf(activity).receiveResult(record, Activity.RESULT_CANCELED, null);
        // The list is emptied before it reloads, so it has no sections until the load is back.
        waitFor(() -> counts(activity).length == 4 && counts(activity)[3] == 2);
    }
}

/*
 * Seeds the device through Device with one ringtone audio item and two contacts, only one of them
 * pointing at that item, then opens the contacts screen through the home tile. The list loads off
 * the test's own flow, so counts are polled with waitFor. One test follows the permission request
 * from an empty list up to the loaded list. The other filters by name, then answers the system
 * ringtone picker and reads the contact row back to confirm the picked URI was written.
 */
package com.velrivio.createringtone.ringtonemaker.features.contact;

import static com.velrivio.createringtone.ringtonemaker.testing.Device.row;
import static com.velrivio.createringtone.ringtonemaker.testing.Device.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.features.contact.view.ActivityContact;
import com.velrivio.createringtone.ringtonemaker.features.main.view.ActivityMain;
import com.velrivio.createringtone.ringtonemaker.testing.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The contacts screen from the home tile, its search and the ringtone picker. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    /**
     * URI of the seeded contact that has a ringtone; the second test reads its CUSTOM_RINGTONE
     * back through it.
     */
    private Uri mAnn;
    private Uri mBell;

    @Before
    public void setUp() {
        Device.setUp();
        mBell = Device.audio(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/bell.mp3", "Bell", "A", "B",
                MediaStore.Audio.Media.IS_RINGTONE);
        // The contact stores the audio item's URI as a string, while the list is expected to show
        // that item's title instead. The second contact has no ringtone at all.
        mAnn = Device.contact("Ann", mBell.toString());
        Device.contact("Bob", null);
    }

    /**
     * Going through the home tile gives ActivityContact the same intent and extras the main screen
     * sends.
     */
    private static ActivityContact open() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.llLayoutContact).performClick();
        return Robolectric.buildActivity(ActivityContact.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rcvContact);
    }

    private static String text(Activity activity, int position, int id) {
        return ((TextView) row(list(activity), position).findViewById(id)).getText().toString();
    }

    @Test
    public void asksForContactsAndLoadsTheListOnTheGrant() {
        ActivityContact activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Whatever code the activity used here must also be passed back to
        // onRequestPermissionsResult for the grant to be handled.
        assertEquals(47, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                request.requestedPermissions);
        assertEquals(activity.getString(R.string.manage_contact_ringtone),
                ((TextView) activity.findViewById(R.id.txtTitleContact)).getText().toString());
        // Before any grant, nothing is loaded and the list stays empty.
        assertEquals(0, list(activity).getAdapter().getItemCount());

        // Robolectric grants nothing by itself, so the permission is set on the application before
        // the result callback, letting the load that follows read contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(47, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A count of 2 means both seeded contacts were loaded.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("Ann", text(activity, 0, R.id.txtContactName));
        // The ringtone column shows the media title behind the stored URI, not the URI string.
        assertEquals("Bell", text(activity, 0, R.id.txtContactRingtone));
    }

    @Test
    public void searchesByNameAndWritesThePickedRingtoneToTheContact() {
        // Granting before the screen opens lets the list load right away, without the request
        // round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityContact activity = open();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        // Read again after filtering and required unchanged, so searching must not raise
        // Device.ioPools.
        long pools = Device.ioPools();
        activity.findViewById(R.id.btnSearchContact).performClick();
        ((EditText) activity.findViewById(R.id.edtSearchContact)).setText("nn");
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("Ann", text(activity, 0, R.id.txtContactName));
        assertEquals(pools, Device.ioPools());

        row(list(activity), 0).findViewById(R.id.llLayoutContact).performClick();
        // The row click must start the system ringtone picker for a result rather than a plain
        // activity.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        // receiveResult routes the reply to onActivityResult under the request code the picker was
        // started with.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));

        // Querying the provider shows that the write reached the contact row itself, not just the
        // on-screen list.
        try (Cursor c = activity.getContentResolver().query(mAnn,
                new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(picked.toString(), c.getString(0));
        }
    }
}

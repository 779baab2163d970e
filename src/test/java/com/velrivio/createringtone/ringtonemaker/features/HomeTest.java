/*
 * Robolectric tests that start ActivityMain, click its real views and read the intents each click
 * queued on the activity's shadow. A follow-on screen is built from that captured intent, so it
 * receives the same extras the tile sent. They cover the launcher entry, the application
 * singleton, the target of each of the six tiles, the More screen's save folder and its rate,
 * share and feedback intents, and the five-entry other-apps list.
 */
package com.velrivio.createringtone.ringtonemaker.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.RingtoneApplication;
import com.velrivio.createringtone.ringtonemaker.features.contact.view.ActivityContact;
import com.velrivio.createringtone.ringtonemaker.features.main.view.ActivityMain;
import com.velrivio.createringtone.ringtonemaker.features.more.view.ActivityMore;
import com.velrivio.createringtone.ringtonemaker.features.record.view.ActivityRecord;
import com.velrivio.createringtone.ringtonemaker.features.reference.view.ActivityReference;
import com.velrivio.createringtone.ringtonemaker.features.ringtone.view.ActivityRingtone;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.view.ActivityScanMusic;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;
import com.velrivio.createringtone.ringtonemaker.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen, its tiles, More and Other apps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * performClick runs the click listener synchronously, and getNextStartedActivity takes the
     * oldest start not yet read. Each call therefore pairs with one tap only if that click started
     * exactly one activity; a click that starts none returns null, and the caller's getComponent
     * then throws.
     */
    private static Intent tap(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherComesUpWithSixTilesThatOpenTheirScreens() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The static instance must be the very object Robolectric created from the manifest, not a
        // second copy.
        assertSame(RuntimeEnvironment.getApplication(), RingtoneApplication.getInstance());
        // The launch intent is resolved from the manifest's launcher filter, so this pins
        // ActivityMain as the entry point.
        Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        assertEquals(ActivityMain.class.getName(), launch.getComponent().getClassName());

        assertEquals(ActivityRingtone.class.getName(), tap(main, R.id.llLayoutRingtone).getComponent().getClassName());
        Intent contact = tap(main, R.id.llLayoutContact);
        assertEquals(ActivityContact.class.getName(), contact.getComponent().getClassName());
        // The default of -1 keeps a missing extra apart from the expected value 0.
        assertEquals(0, contact.getIntExtra(Constants.CONTACT, -1));
        assertEquals(ActivityMore.class.getName(), tap(main, R.id.llLayoutMore).getComponent().getClassName());
        assertEquals(ActivityReference.class.getName(), tap(main, R.id.llLayoutReference).getComponent().getClassName());
        assertEquals(ActivityRecord.class.getName(), tap(main, R.id.llLayoutRecord).getComponent().getClassName());
        assertEquals(ActivityScanMusic.class.getName(), tap(main, R.id.llLayoutScanSD).getComponent().getClassName());
    }

    @Test
    public void moreShowsSaveFolderAndSendsRateShareFeedback() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // More is built from the intent the tile sent rather than a bare one, so it starts exactly
        // as the app would start it.
        ActivityMore more = Robolectric.buildActivity(ActivityMore.class, tap(main, R.id.llLayoutMore)).setup().get();
        // The expected store link is derived from the package name, so the check follows the
        // package name instead of a fixed id.
        String link = "https://play.google.com/store/apps/details?id=" + more.getPackageName();

        // The expected text is plain string concatenation, so the label must match it character
        // for character, including any separator the constant carries.
        assertEquals(Utils.getDataStorageDir(more) + Constants.SAVE_AS_DIR_NAME,
                ((TextView) more.findViewById(R.id.txtSaveAs)).getText().toString());
        Intent rate = tap(more, R.id.llLayoutRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());
        Intent share = tap(more, R.id.llLayoutShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT, and the link is that inner
        // intent's text.
        assertEquals(link, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Intent feedback = tap(more, R.id.llLayoutFeedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        assertEquals(more.getString(R.string.app_name), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        more.findViewById(R.id.imvBackMore).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void otherAppsListsFiveAppsThatOpenTheirStorePages() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ActivityReference reference = Robolectric.buildActivity(ActivityReference.class,
                tap(main, R.id.llLayoutReference)).setup().get();
        RecyclerView list = (RecyclerView) reference.findViewById(R.id.rcvReference);
        assertEquals(5, list.getAdapter().getItemCount());

        // findViewByPosition returns null for rows that are not laid out; setup() has laid out the
        // list, so the second row exists.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Control Panel", ((TextView) row.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals(reference.getString(R.string.control_panel),
                ((TextView) row.findViewById(R.id.txtAppDes)).getText().toString());
        row.findViewById(R.id.llLayoutItemRefer).performClick();
        Intent store = shadowOf(reference).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.iphone.controlcenter.controlpanel",
                store.getDataString());
        // The back arrow must call finish(), which is what isFinishing reports.
        reference.findViewById(R.id.imvBackRefer).performClick();
        assertTrue(reference.isFinishing());
    }
}

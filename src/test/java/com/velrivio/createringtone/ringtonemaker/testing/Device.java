package com.velrivio.createringtone.ringtonemaker.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The device around the app in the tests: mounted storage, granted permissions, the media store
 * and contacts providers, and waiting for the app's background work.
 */
public final class Device {
    /** The app's IO work while held, to be run in order by waitFor. */
    private static final List<Runnable> sHeldIo = new ArrayList<>();

    private Device() {
    }

    public static void setUp(String... permissions) {
        // A handler left by an earlier test's holdIo would keep holding IO, so it is reset along
        // with the queue.
        RxJavaPlugins.reset();
        sHeldIo.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The directory is made so that file() can write under it.
        Environment.getExternalStorageDirectory().mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Each test starts with empty media and contacts tables.
        Robolectric.setupContentProvider(TableProvider.Media.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.Contacts.class, ContactsContract.AUTHORITY);
        // The player opens any source as a minute of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Holds the app's IO work, so that loads started together have all started before any runs. */
    public static void holdIo() {
        // The executor only queues each task, so nothing on IO runs until waitFor drains the queue
        // on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(sHeldIo::add));
    }

    /** Live IO thread pools, each with its own evictor thread. */
    public static long ioPools() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("RxCachedWorkerPoolEvictor")).count();
    }

    /** Runs the main looper until the condition holds, while the app's IO threads work. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Tasks queued while draining run in the same pass, and before the looper, so the
            // results they post are handled in the same round.
            while (!sHeldIo.isEmpty()) {
                sHeldIo.remove(0).run();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Without held IO the app's work runs on real threads, so the loop sleeps to let
                // it progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The latest toast is included, as the app reports its failures with toasts.
        fail("condition not met in time; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lays the list out and returns the row view at that adapter position. */
    public static View row(RecyclerView list, int position) {
        // 20000 px is tall enough to lay out every row these tests use; a row that is not laid out
        // has no holder, and the lookup below would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static File file(String relativePath, byte[] content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Adds an audio row with the given IS_* columns set. */
    public static Uri audio(Uri volume, String path, String title, String artist, String album, String... flags) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.TITLE_KEY, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, 1000);
        // Each named IS_* column is set to 1; the others are left unset.
        for (String flag : flags) {
            values.put(flag, 1);
        }
        return RuntimeEnvironment.getApplication().getContentResolver().insert(volume, values);
    }

    public static Uri contact(String name, String customRingtone) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        // A null ringtone leaves the contact without a custom ringtone.
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, customRingtone);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(ContactsContract.Contacts.CONTENT_URI, values);
    }
}

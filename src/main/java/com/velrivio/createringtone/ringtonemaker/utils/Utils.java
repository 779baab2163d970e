/*
 * Static helpers for runtime permissions, system-settings write access, storage checks, recording
 * file names and time formatting. The permission methods return true only when access is already
 * granted. Otherwise they start a request and return false at once, and the answer comes later
 * through the activity's permission callback with the request codes from Constants. The recording
 * path comes from getDataStorageDir, so it lands on external storage when that is mounted and in
 * app-private storage otherwise. A shared Handler lets callers post delayed work.
 */
package com.velrivio.createringtone.ringtonemaker.utils;

import static com.velrivio.createringtone.ringtonemaker.utils.Constants.MIN_AVAILABLE_STORAGE_SIZE;
import static com.velrivio.createringtone.ringtonemaker.utils.Constants.RECORD;
import static com.velrivio.createringtone.ringtonemaker.utils.Constants.RECORD_EXTENSION;
import static com.velrivio.createringtone.ringtonemaker.utils.Constants.REC_SD_DIR_NAME;
import static com.velrivio.createringtone.ringtonemaker.utils.Constants.REQUEST_ID_MULTIPLE_PERMISSIONS;
import static com.velrivio.createringtone.ringtonemaker.utils.Constants.REQUEST_ID_READ_CONTACTS_PERMISSION;
import static com.velrivio.createringtone.ringtonemaker.utils.Constants.REQUEST_ID_RECORD_AUDIO_PERMISSION;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.velrivio.createringtone.ringtonemaker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
    /**
     * new Handler() binds to the Looper of the thread that loads this class, and delayed runnables
     * run on that thread.
     */
    private static final Handler HANDLER = new Handler();
    /**
     * The final entry is a quoted string literal, so every result row carries the internal content
     * URI as a fixed value.
     */
    @SuppressLint("InlinedApi")
    public static final String[] INTERNAL_COLUMNS = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.ALBUM_ID,
            "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
    };
    /**
     * Same columns as INTERNAL_COLUMNS, except that the fixed last value is the external content
     * URI.
     */
    @SuppressLint("InlinedApi")
    public static final String[] EXTERNAL_COLUMNS = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.ALBUM_ID,
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
    };

    /**
     * Does not block: it posts the runnable to run after delayMillis and returns at once.
     */
    public static void wait(int delayMillis, Runnable runnable) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Checks only read-external-storage; when it is missing, this returns false whether or not the
     * request dialog is shown.
     */
    public static boolean checkAndRequestPermissions(Activity context, boolean showDialog) {
        int rs = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (rs != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            if (showDialog) {
                // The result comes back with request code 45 (REQUEST_ID_MULTIPLE_PERMISSIONS).
                ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }
            return false;
        }

        return true;
    }

    public static boolean checkAndRequestAudioPermissions(Activity context) {
        int rs = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (rs != PackageManager.PERMISSION_GRANTED) {
            // The result comes back with request code 46.
            ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.RECORD_AUDIO}, REQUEST_ID_RECORD_AUDIO_PERMISSION);
            return false;
        }

        return true;
    }

    public static boolean checkAndRequestContactsPermissions(Activity context) {
        int rs = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS);
        if (rs != PackageManager.PERMISSION_GRANTED) {
            // Only READ_CONTACTS is checked, but a missing grant asks for both read and write
            // contacts under code 47.
            ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS}, REQUEST_ID_READ_CONTACTS_PERMISSION);
            return false;
        }

        return true;
    }

    /**
     * From Android M on, system settings access is a special grant read through
     * Settings.System.canWrite; earlier versions check WRITE_SETTINGS like a normal permission.
     */
    public static boolean checkSystemWritePermission(Activity activity) {
        boolean retVal = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            retVal = Settings.System.canWrite(activity);
        else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            retVal = true;
        } else retVal = false;

        // When access is missing, this asks for it and returns false without waiting for the
        // user's choice.
        if (!retVal) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new AlertDialog.Builder(activity, R.style.MyDialogTheme)
                        .setTitle(R.string.set_ringtone)
                        .setMessage(activity.getString(R.string.write_setting_text))
                        .setPositiveButton(R.string.alert_ok_button, (dialog, which) -> {
                            // Opens the system screen for this package's settings access; the
                            // grant is not reported back through this method.
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
            } else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 111);
        }
        return retVal;
    }

    /**
     * The dialog cannot be cancelled, and OK finishes the activity, so the screen always closes
     * after this failure message.
     */
    public static void showFinalAlert(Activity context, CharSequence message) {
        new AlertDialog.Builder(context, R.style.MyDialogTheme).setTitle(context.getResources().getText(R.string.alert_title_failure))
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, (dialog, which) -> context.finish())
                .setCancelable(false).show();
    }

    public static String getDataStorageDir(Context context) {
        String state = Environment.getExternalStorageState();
        // Uses the external storage root when mounted, otherwise the app's private files
        // directory; both results end with a slash so names can be appended.
        return state.equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/" : context.getFilesDir().getAbsolutePath() + "/";
    }

    /* Check status sdcard */
    public static int checkSdCardStatus() {
        // Returns 1 when external storage is not mounted, 2 when it has less than
        // MIN_AVAILABLE_STORAGE_SIZE free, else 0.
        String state = Environment.getExternalStorageState();

        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return 1; // NO MOUNT SDCARD
        } else {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            /* Get byte available on sdcard */
            long availableBlocks = stat.getAvailableBlocksLong();
            long blockSize = stat.getBlockSizeLong();
            // Free bytes are available blocks times block size; for example 200 blocks × 4096
            // bytes = 819200, which is below 1048576 and so returns 2.
            long numAvailableBytes = availableBlocks * blockSize;
            if (numAvailableBytes >= MIN_AVAILABLE_STORAGE_SIZE) {
                return 0; // OK
            } else {
                return 2;// LOW STORAGE
            }
        }
    }
    /**
     * Returns a recording path that does not exist yet, creating the recordings folder first if it
     * is absent.
     */
    public static String outputFileRecord(Context context) {
        // Make sure the recordings directory exists.

        String path = getDataStorageDir(context) + REC_SD_DIR_NAME;
        File file    = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String outputFile;

        /* YYYY-MM-DD_HH-mm-ss */
        @SuppressLint("SimpleDateFormat") SimpleDateFormat s   = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

        // The time is taken once so that retries change only the suffix, giving Record_<time>.wav,
        // then Record_<time>_1.wav, Record_<time>_2.wav and so on.
        Date now = new Date();
        int i = 0;
        String addi = "";
        // Append a numeric suffix until the file name is not taken
        while (true) {
            String filename = RECORD + "_" + s.format(now) + addi + RECORD_EXTENSION;
            outputFile      = path + filename;
            if (!(new File(outputFile).exists()))
                break;

            i++;
            addi = "_" + i;
        }

        return outputFile;
    }
    /**
     * Gives HH:MM:SS when there is at least one hour and MM:SS otherwise; for example 3725 gives
     * 01:02:05 and 125 gives 02:05.
     */
    public static String formatTime2String(long totalSeconds) {
        String result = "";
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours have no upper limit, so 360000 seconds formats as 100:00:00.
        long hours = totalSeconds / 3600;

        if (hours > 0) {
            result = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            result = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        return result;
    }
}

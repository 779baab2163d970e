/*
 * App-wide constants for media-type codes, permission request codes, a free-space threshold and
 * the names used to build recording paths.
 */
package com.velrivio.createringtone.ringtonemaker.utils;

public class Constants {
    public static String CONTACT = "contact";
    /**
     * These four codes are not final, so any code can reassign them at run time.
     */
    public static int IS_MUSIC = 3;
    public static int IS_RINGTONE = 0;
    public static int IS_NOTIFICATION = 2;
    public static int IS_ALARM = 1;
    /**
     * 1048576 bytes is 1024 × 1024; checkSdCardStatus reports low storage below this.
     */
    public static final long MIN_AVAILABLE_STORAGE_SIZE = 1048576;
    /**
     * Request codes passed to requestPermissions by Utils, used to tell the results apart.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 45;
    public static final int REQUEST_ID_RECORD_AUDIO_PERMISSION = 46;
    public static final int REQUEST_ID_READ_CONTACTS_PERMISSION = 47;
    public static final String RECORD = "Record";
    public static final String RECORD_EXTENSION = ".wav";
    public static final String SAVE_AS_DIR_NAME = "C216_RingtoneMaker";
    public static final String REC_SD_DIR_NAME = "C216_Recordings/";
}

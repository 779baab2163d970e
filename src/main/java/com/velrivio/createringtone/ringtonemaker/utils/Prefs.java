/*
 * Stores and reads the chosen recording quality and volume in one private preferences file,
 * reached through the application singleton.
 */
package com.velrivio.createringtone.ringtonemaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrivio.createringtone.ringtonemaker.RingtoneApplication;

public class Prefs {
    private static final String QUALITY = "quality";
    private static final String PREFS_APP = "prefs_app";
    private static final String VOLUME = "Volume";

    private Prefs() {
        // Not meant to be instantiated
    }

    /**
     * Opens the named file on every call, so it needs RingtoneApplication.getInstance() to be set
     * before any getter or setter runs.
     */
    private static SharedPreferences getSharedPreferences(String preferences) {
        return RingtoneApplication.getInstance().getSharedPreferences(preferences, Context.MODE_PRIVATE);
    }

    public static void setQualitySelected(int qualitySelected) {
        // apply saves to disk in the background, and a following get in the same process already
        // sees the new value.
        getSharedPreferences(PREFS_APP).edit().putInt(QUALITY, qualitySelected).apply();
    }
    public static int getQualitySelected() {
       // Returns -1 when no quality was ever saved; RecordQuality maps that to the high label and
       // the 44100/32 pair.
       return getSharedPreferences(PREFS_APP).getInt(QUALITY, -1);
    }
    public static void setVolumeSelected(int volume) {
        getSharedPreferences(PREFS_APP).edit().putInt(VOLUME, volume).apply();
    }
    public static int getVolumeSelected() {
        // Defaults to 1 when no volume was ever saved.
        return getSharedPreferences(PREFS_APP).getInt(VOLUME, 1);
    }
}

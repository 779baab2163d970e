/*
 * Stores the process's Application object in a static field during onCreate; getInstance returns
 * null until onCreate has run.
 */
package com.velrivio.createringtone.ringtonemaker;

import android.app.Application;

public class RingtoneApplication extends Application {

    private static RingtoneApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static RingtoneApplication getInstance() {
        return mInstance;
    }
}

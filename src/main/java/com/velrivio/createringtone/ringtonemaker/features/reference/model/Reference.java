/*
 * Plain holder for one listed app with no logic of its own: each of the four fields is set and
 * read only through its getter and setter, nothing is checked, and any field left unset stays
 * null.
 */
package com.velrivio.createringtone.ringtonemaker.features.reference.model;

import android.graphics.drawable.Drawable;

/**
 * One app on the other-apps screen; appId is its store link.
 */
public class Reference {
    private String appId;
    private String appName;
    private String appDes;
    /**
     * Held as a ready Drawable, so whoever fills the list loads the image.
     */
    private Drawable appImage;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDes() {
        return appDes;
    }

    public void setAppDes(String appDes) {
        this.appDes = appDes;
    }

    public Drawable getAppImage() {
        return appImage;
    }

    public void setAppImage(Drawable appImage) {
        this.appImage = appImage;
    }
}

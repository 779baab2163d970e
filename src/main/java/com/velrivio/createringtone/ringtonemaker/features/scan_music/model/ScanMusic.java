/*
 * Plain holder of a name and a path string, read and set through getters and setters with no
 * checks; either stays null until set.
 */
package com.velrivio.createringtone.ringtonemaker.features.scan_music.model;

/**
 * One supported audio file found by the storage scan.
 */
public class ScanMusic {
    private String musicName;
    private String musicPath;

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }
}

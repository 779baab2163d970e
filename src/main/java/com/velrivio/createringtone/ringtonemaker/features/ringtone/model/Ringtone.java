/*
 * Mutable holder for one audio entry read from the device media store. The presenter fills each
 * field from one query cursor row and hands lists of these to the view. Every value is kept as a
 * string except fileType, which carries one of the Constants category codes.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone.model;

public class Ringtone {
    private String ringtoneId;
    private String ringtoneSongsName;
    private String ringtoneArtistName;
    /**
     * Kept in the cursor's string form rather than as a number, so callers that need arithmetic
     * must parse it themselves.
     */
    private String ringtoneDuration;
    private String ringtonePath;
    private String ringtoneAlbum;
    /**
     * Filled from cursor column 5, while ringtonePath comes from column 11, so the two are
     * separate projection columns.
     */
    private String ringtoneData;
    private String ringtoneAlbumId;
    /**
     * Set to the ringtone, alarm, notification or music code by the presenter; it stays at Java's
     * default 0 until setFileType is called.
     */
    private int fileType;

    public String getRingtoneId() {
        return ringtoneId;
    }

    public void setRingtoneId(String ringtoneId) {
        this.ringtoneId = ringtoneId;
    }

    public String getRingtoneSongsName() {
        return ringtoneSongsName;
    }

    public void setRingtoneSongsName(String ringtoneSongsName) {
        this.ringtoneSongsName = ringtoneSongsName;
    }

    public String getRingtoneArtistName() {
        return ringtoneArtistName;
    }

    public String getRingtoneData() {
        return ringtoneData;
    }

    public void setRingtoneData(String ringtoneData) {
        this.ringtoneData = ringtoneData;
    }

    public void setRingtoneArtistName(String ringtoneArtistName) {
        this.ringtoneArtistName = ringtoneArtistName;
    }

    public String getRingtoneDuration() {
        return ringtoneDuration;
    }

    public void setRingtoneDuration(String ringtoneDuration) {
        this.ringtoneDuration = ringtoneDuration;
    }

    public String getRingtonePath() {
        return ringtonePath;
    }

    public void setRingtonePath(String ringtonePath) {
        this.ringtonePath = ringtonePath;
    }

    public String getRingtoneAlbum() {
        return ringtoneAlbum;
    }

    public void setRingtoneAlbum(String ringtoneAlbum) {
        this.ringtoneAlbum = ringtoneAlbum;
    }

    public String getRingtoneAlbumId() {
        return ringtoneAlbumId;
    }

    public void setRingtoneAlbumId(String ringtoneAlbumId) {
        this.ringtoneAlbumId = ringtoneAlbumId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}

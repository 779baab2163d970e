package com.velrivio.createringtone.ringtonemaker.features.scan_music.presenter;

public interface ScanMusicPresenter {
    /**
     * Starts one scan of external storage; results and failures go back to the view.
     */
    void doScanMusic();

    /**
     * For a screen that goes: cancels the scan still running, if any, and every later one, so
     * its view gets no more results.
     */
    void cancelScanMusic();
}

package com.velrivio.createringtone.ringtonemaker.features.scan_music.presenter;

public interface ScanMusicPresenter {
    /**
     * Starts one scan of external storage; results and failures go back to the view.
     */
    void doScanMusic();
}

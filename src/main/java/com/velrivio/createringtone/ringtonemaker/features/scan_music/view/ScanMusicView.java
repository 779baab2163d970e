/*
 * Callbacks from a scan to its screen: found files or the finished result by code, and error
 * messages.
 */
package com.velrivio.createringtone.ringtonemaker.features.scan_music.view;

import com.velrivio.createringtone.ringtonemaker.features.scan_music.model.ScanMusic;

public interface ScanMusicView {
    void getScanMusicSuccess(int identifier, ScanMusic scanMusic);

    void getScanMusicFail(String message);
}

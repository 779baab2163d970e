/*
 * Contract for starting a song list load filtered by search text.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone.presenter;

public interface RingtonePresenter {
    void doSongList(String searchString);
}

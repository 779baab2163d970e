/*
 * Callbacks a screen implements so ringtone loading can show or hide progress and deliver the
 * loaded list or an error message.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone.view;

import com.velrivio.createringtone.ringtonemaker.features.ringtone.model.Ringtone;

import java.util.List;

public interface RingtoneView {

    void showLoading();

    void hideLoading();

    void getRingtoneSuccess(List<Ringtone> data);

    void getRingtoneFail(String error);
}

/*
 * Callbacks a reference presenter uses to deliver the entry list or an error message and to toggle
 * loading.
 */
package com.velrivio.createringtone.ringtonemaker.features.reference.view;

import com.velrivio.createringtone.ringtonemaker.features.reference.model.Reference;

import java.util.List;

public interface ReferenceView {
    void getReferenceSuccess(List<Reference> referenceList);
    void getReferenceFail(String message);
    void showLoading();
    void hideLoading();
}

/*
 * Contract for starting the load of the reference entry list into a view.
 */
package com.velrivio.createringtone.ringtonemaker.features.reference.presenter;

public interface ReferencePresenter {
    void doReferenceList();
}

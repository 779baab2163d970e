/*
 * Presenter contract: load the contact list filtered by a search string.
 */
package com.velrivio.createringtone.ringtonemaker.features.contact.presenter;

public interface ContactPresenter {
    public void doContactList(String searchString);
}

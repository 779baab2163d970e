/*
 * Callbacks the contact presenter drives: loading indicator on and off, then the loaded list or an
 * error message.
 */
package com.velrivio.createringtone.ringtonemaker.features.contact.view;

import com.velrivio.createringtone.ringtonemaker.features.contact.model.Contact;

import java.util.List;

public interface ContactView {

    void showLoading();

    void hideLoading();

    void getContactSuccess(List<Contact> contactList);

    void getContactFail(String message);
}

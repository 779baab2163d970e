package com.velrivio.createringtone.ringtonemaker.features.contact.model;

/**
 * One contacts row; customRingtone holds the title of the contact's ringtone.
 */
public class Contact {
    private String contactId;
    private String contactName;
    private String customRingtone;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCustomRingtone() {
        return customRingtone;
    }

    public void setCustomRingtone(String customRingtone) {
        this.customRingtone = customRingtone;
    }
}

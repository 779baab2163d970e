package com.velrivio.createringtone.ringtonemaker.features.contact.model;

/**
 * One contacts row; customRingtone holds the title of the contact's ringtone, and
 * customRingtoneUri its URI, or null when the contact has none.
 */
public class Contact {
    /**
     * Plain holder: no setter checks or copies its value, and each field stays null until its
     * setter runs.
     */
    private String contactId;
    private String contactName;
    /**
     * The two ringtone fields are set separately; nothing here keeps them consistent.
     */
    private String customRingtone;
    private String customRingtoneUri;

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

    public String getCustomRingtoneUri() {
        return customRingtoneUri;
    }

    public void setCustomRingtoneUri(String customRingtoneUri) {
        this.customRingtoneUri = customRingtoneUri;
    }
}

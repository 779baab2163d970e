/*
 * Loads contacts whose display name contains the search text from the system contacts provider,
 * resolves a ringtone title for each, and hands the list to a ContactView. doContactList
 * subscribes to getContactListSub, which runs getContactListObs's query on the io scheduler and
 * delivers on the main thread, so the cursor walk and ringtone lookups in getContactList stay off
 * the UI thread. The view shows a loading indicator only for an empty or null search, gets the
 * list on success or a message on failure, and hides the indicator after completion or error. The
 * shared SerialDisposable keeps only the newest load subscribed.
 */
package com.velrivio.createringtone.ringtonemaker.features.contact.presenter;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;

import com.velrivio.createringtone.ringtonemaker.features.contact.model.Contact;
import com.velrivio.createringtone.ringtonemaker.features.contact.view.ContactView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenterImpl implements ContactPresenter {

    private Context mContext;
    private ContactView mView;
    private final SerialDisposable mDisposable = new SerialDisposable();

    public ContactPresenterImpl(Context context, ContactView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void doContactList(final String searchString) {
        getContactListSub(mContext, searchString).subscribe(new Observer<List<Contact>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // A newer load replaces and disposes one still running, so an older search
                // cannot deliver after it.
                mDisposable.set(disposable);
                // A typed search refreshes the list silently; only the unfiltered load shows the
                // loading indicator.
                if (searchString == null || searchString.length() <= 0) {
                    mView.showLoading();
                }
            }

            @Override
            public void onNext(List<Contact> contacts) {

                // Runs on the main thread because of observeOn, so the view can update its adapter
                // directly.
                mView.getContactSuccess(contacts);
            }

            @Override
            public void onError(Throwable throwable) {
                // The message goes out before the indicator is cleared here, because onComplete
                // never follows onError.
                mView.getContactFail(throwable.getMessage());
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                mView.hideLoading();
            }
        });
    }

    /**
     * Cold observable: the query runs once per subscription, emits one list and completes; an
     * exception thrown by getContactList inside create reaches onError instead of escaping.
     */
    public Observable<List<Contact>> getContactListObs(final Context context, final String searchString) {
        return Observable.create(emitter -> {
            emitter.onNext(getContactList(context, searchString));
            emitter.onComplete();
        });
    }

    public Observable<List<Contact>> getContactListSub(Context context, final String searchString) {
        return getContactListObs(context, searchString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Synchronous provider query, so call it off the main thread; it returns an empty list, not
     * null, when the cursor is null or has no rows.
     */
    public ArrayList<Contact> getContactList(Context context, String searchString) {
        ArrayList<Contact> contacts = new ArrayList<>();

        // Starred contacts come first, then the most often and most recently contacted, with the
        // name as the last tie-break.
        String order = "STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC";
        String[] column = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.CUSTOM_RINGTONE, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.LAST_TIME_CONTACTED, ContactsContract.Contacts.STARRED, ContactsContract.Contacts.TIMES_CONTACTED};
        String selection = "(" + ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?)";
        // The text is bound as a parameter inside % wildcards for a substring match; an empty
        // search gives "%%", which matches every row whose display name is not null, and a typed %
        // or _ also acts as a wildcard.
        String[] selectionArgs = new String[]{"%" + searchString + "%"};

        Cursor contactCr = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                column, selection, selectionArgs, order);
        // A null cursor yields the empty list.
        if (contactCr != null) {
            // moveToFirst returns false when there are no rows, so the do-while body never runs on
            // an empty cursor.
            if (contactCr.moveToFirst()) {
                do {
                    Contact contact = new Contact();

                    // getColumnIndexOrThrow succeeds for these three because each is in the
                    // projection above.
                    String contactId = contactCr.getString(contactCr.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String contactName = contactCr.getString(contactCr.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    String customRingtone = contactCr.getString(contactCr.getColumnIndexOrThrow(ContactsContract.Contacts.CUSTOM_RINGTONE));
                    // Contacts with no custom ringtone show the title of the system default
                    // ringtone; a ringtone that cannot be opened shows no title.
                    String ringtoneTitle = "";
                    if (customRingtone != null) {
                        Uri uri = Uri.parse(customRingtone);
                        // The list shows the ringtone's title from the customRingtone field and
                        // keeps its URI for the picker.
                        Ringtone ringtone = RingtoneManager.getRingtone(mContext, uri);
                        if (ringtone != null) {
                            ringtoneTitle = ringtone.getTitle(mContext);
                        }
                    } else {
                        // This branch only picks the title to show; the stored URI stays null,
                        // which later makes ActivityContact open the picker on the system default.
                        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                        Ringtone ringtone = RingtoneManager.getRingtone(mContext, uri);
                        if (ringtone != null) {
                            ringtoneTitle = ringtone.getTitle(mContext);
                        }
                    }

                    contact.setContactId(contactId);
                    contact.setContactName(contactName);
                    contact.setCustomRingtone(ringtoneTitle);
                    // Null for contacts on the default ringtone; ActivityContact checks for that
                    // before it builds the picker's starting URI.
                    contact.setCustomRingtoneUri(customRingtone);

                    contacts.add(contact);
                } while (contactCr.moveToNext());
            }
            // Closed once every row has been copied into a Contact, so the returned list does not
            // depend on the cursor.
            contactCr.close();
        }

        return contacts;
    }
}

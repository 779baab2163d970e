/*
 * Lists contacts and sets a contact's ringtone in one of two modes chosen by the Constants.CONTACT
 * extra. In mode 0 a tap opens the system ringtone picker at the contact's current ringtone, and
 * onActivityResult writes the picked URI to that contact. In any other mode a tap writes the
 * Intent's data URI to the contact and finishes the screen. ContactPresenterImpl runs each query
 * off the main thread and feeds AdapterContact through the ContactView callbacks; every edit of
 * the search field starts a new query. The first load waits for the contacts permission and can
 * resume in onRequestPermissionsResult.
 */
package com.velrivio.createringtone.ringtonemaker.features.contact.view;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.BaseActivity;
import com.velrivio.createringtone.ringtonemaker.features.contact.model.Contact;
import com.velrivio.createringtone.ringtonemaker.features.contact.presenter.ContactPresenter;
import com.velrivio.createringtone.ringtonemaker.features.contact.presenter.ContactPresenterImpl;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;
import com.velrivio.createringtone.ringtonemaker.utils.Utils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityContact extends BaseActivity implements ContactView,
        AdapterContact.OnClickItem, TextWatcher {

    @BindView(R.id.rcvContact)
    RecyclerView rcvContact;
    @BindView(R.id.txtTitleContact)
    TextView txtTitleContact;
    @BindView(R.id.btnSearchContact)
    Button btnSearchContact;
    @BindView(R.id.edtSearchContact)
    EditText edtSearchContact;

    private ContactPresenter mPresenter;
    private Context mContext;
    private AdapterContact mAdapterContact;

    /**
     * Ringtone URI to assign in modes other than 0; mode 0 does not read it.
     */
    private Uri mUri;
    /**
     * 0 selects the picker flow; any other value assigns mUri directly on tap.
     */
    private int mContactType;
    /**
     * Contact tapped last; assignRingtoneToContact reads it when the picker returns, so it must be
     * set before the picker starts.
     */
    private Contact mContact;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getExtras must be non-null here, because getInt is called on it directly.
        Bundle bundle = getIntent().getExtras();
        mUri = getIntent().getData();
        mContactType = bundle.getInt(Constants.CONTACT);
    }

    @Override
    protected void initRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        // initUI and loadData use mContext and mPresenter, so both have to be set here first.
        mContext = this;
        mPresenter = new ContactPresenterImpl(mContext, this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        rcvContact.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterContact = new AdapterContact(mContext, this);
        rcvContact.setAdapter(mAdapterContact);

        edtSearchContact.addTextChangedListener(this);
        btnSearchContact.setOnClickListener(view -> {
            // isShown is true only when the field and all its ancestors are visible, so each press
            // flips the field between shown and gone.
            if (edtSearchContact.isShown()) {
                edtSearchContact.setVisibility(View.GONE);
            } else {
                edtSearchContact.setVisibility(View.VISIBLE);
                edtSearchContact.requestFocus();
                InputMethodManager imm = (InputMethodManager) edtSearchContact.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, so it opens for the freshly focused
                // field when it was closed.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Mode 0 gets the manage title; other modes keep the title set in the layout.
        if (mContactType == 0) {
            txtTitleContact.setText(getResources().getString(R.string.manage_contact_ringtone));
        }

        // When this check returns false no load starts here; the list then loads from
        // onRequestPermissionsResult once READ_CONTACTS is reported granted.
        if (Utils.checkAndRequestContactsPermissions(this)) {
            mPresenter.doContactList("");
        }
    }

    @Override
    public void getContactSuccess(List<Contact> contactList) {
        // Replaces the whole adapter list; it arrives on the main thread through the presenter's
        // observeOn.
        mAdapterContact.setContact(contactList);
    }

    @Override
    public void getContactFail(String message) {
        Toasty.error(mContext, message).show();
    }

    @Override
    public void onItemClick(Contact contact) {
        mContact = contact;
        try {
            if (mContactType == 0) {
                // Starts from the system default ringtone URI, which is used when the contact has
                // none of its own.
                Uri currentRingtonePickerUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                // The picker starts on the contact's own ringtone when it has one.
                if (contact.getCustomRingtoneUri() != null) {
                    currentRingtonePickerUri = Uri.parse(contact.getCustomRingtoneUri());
                }
                doPickRingtone(currentRingtonePickerUri);
            } else {
                // Appends the contact's _ID to the Contacts content URI to address its row, so id
                // 42 gives CONTENT_URI/42.
                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact.getContactId());

                ContentValues values = new ContentValues();
                // A null data URI makes toString throw, and the catch below reports it as a toast.
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mUri.toString());
                getContentResolver().update(contactUri, values, null, null);

                String message = getResources().getText(R.string.success_contact_ringtone) + " " + contact.getContactName();
                Toasty.info(mContext, message).show();
                // Finishes only after a successful update; a failure leaves the screen open with
                // the error toast.
                finish();
            }
        } catch (Exception e) {
            // A failure in either branch is shown to the user.
            Toasty.error(mContext, e.getMessage()).show();
        }

    }

    /**
     * TextWatcher requires this and onTextChanged; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit runs a new query, which replaces one still running.
        mPresenter.doContactList(edtSearchContact.getText().toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == Constants.REQUEST_ID_READ_CONTACTS_PERMISSION) {
            // Collects each requested permission's result by name, since the results arrive as two
            // parallel arrays.
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with the contacts permission
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            // An empty result array, which Android delivers when the request is cancelled, starts
            // no load.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for the contacts permission
                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    // Because of the preset entry, this load also runs when the results do not
                    // name READ_CONTACTS at all.
                    mPresenter.doContactList("");
                }
            }
        }
    }

    private void doPickRingtone(Uri currentRingtonePickerUri) {
        // Asks the system picker for phone ringtones, with a Default entry and no Silent entry,
        // preselecting the given URI; request code 1 matches the case in onActivityResult.
        Intent intentPickRingtone = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intentPickRingtone.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intentPickRingtone.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        intentPickRingtone.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intentPickRingtone.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentRingtonePickerUri);
        startActivityForResult(intentPickRingtone, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, leaves the contact unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picked URI can be null when silent or no selection is chosen, in which
                    // case toString throws and the catch in assignRingtoneToContact shows it.
                    Uri uriPickRingtoneResultForContact = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    assignRingtoneToContact(uriPickRingtoneResultForContact);
                    break;
            }
        }
    }

    private void assignRingtoneToContact(Uri ringtoneUri) {
        try {
            // Depends on mContact from onItemClick; the update writes the picked URI into that
            // contact's CUSTOM_RINGTONE column.
            Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, mContact.getContactId());

            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
            getContentResolver().update(contactUri, values, null, null);
        } catch (Throwable t) {
            t.printStackTrace();
            Toasty.error(mContext, t.getMessage()).show();
        }
    }
}

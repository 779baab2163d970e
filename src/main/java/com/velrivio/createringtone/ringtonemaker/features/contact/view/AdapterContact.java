/*
 * RecyclerView adapter that shows each Contact's name and ringtone title in an item_contact row
 * and reports row taps to an OnClickItem listener, which ActivityContact implements. setContact
 * replaces the list wholesale and refreshes every row; until its first call the adapter reports
 * zero items. Each TaskViewHolder binds its views through Butter Knife and wires the tap to the
 * contact it currently shows.
 */
package com.velrivio.createringtone.ringtonemaker.features.contact.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.AdapterBase;
import com.velrivio.createringtone.ringtonemaker.base.ViewHolderBase;
import com.velrivio.createringtone.ringtonemaker.features.contact.model.Contact;

import java.util.List;

public class AdapterContact extends AdapterBase<ViewHolderBase> {

    /**
     * Null until setContact is first called; the adapter holds the caller's list itself, not a
     * copy.
     */
    private List<Contact> mLstContact;
    private OnClickItem mListener;

    public AdapterContact(Context context, OnClickItem listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        Contact item = mLstContact.get(position);
        // Dispatches to TaskViewHolder.bindData, the only holder type created here.
        holder.bindData(item);
    }

    @Override
    public int getItemCount() {
        return mLstContact == null ? 0 : mLstContact.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position as the view type, so each row has its own type and a holder is only
        // reused at the position it was made for.
        return position;
    }

    public void setContact(List<Contact> items) {
        this.mLstContact = items;
        // Full refresh with no item-level change events, so every visible row binds again.
        notifyDataSetChanged();
    }

    class TaskViewHolder extends ViewHolderBase<Contact> {

        @BindView(R.id.imvContactIcon)
        ImageView imvContactIcon;
        @BindView(R.id.txtContactName)
        TextView txtContactName;
        @BindView(R.id.txtContactRingtone)
        TextView txtContactRingtone;
        @BindView(R.id.llLayoutContact)
        LinearLayout llLayoutContact;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(Contact contact) {
            super.bindData(contact);

            txtContactName.setText(contact.getContactName());
            txtContactRingtone.setText(contact.getCustomRingtone());
            // Set again on every bind so a reused row reports the contact it now shows, not an
            // earlier one.
            llLayoutContact.setOnClickListener(v -> mListener.onItemClick(contact));
        }
    }

    public interface OnClickItem extends OnBaseItemClickListener<Contact> {

    }
}

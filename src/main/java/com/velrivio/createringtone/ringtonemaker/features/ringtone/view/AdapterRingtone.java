/*
 * Shows ringtone, notification, alarm and music entries as collapsible sections in a recycler
 * list, each headed by a title with an expand or collapse caret. setRingtone supplies the four
 * lists and the header titles together, and the section index picks the list: 0 ringtone, 1
 * notification, 2 alarm, 3 music. Tapping a header toggles its section. Tapping an item shows a
 * playing indicator and reports the item to the click listener, and the options button reports it
 * to the dialog listener. Selection state is shared across all rows through the last tapped
 * position, one flag and the last tapped indicator view, which hideView resets.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.AdapterBase;
import com.velrivio.createringtone.ringtonemaker.features.ringtone.model.Ringtone;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class AdapterRingtone extends SectionedRecyclerViewAdapter<SectionedViewHolder> {
    private OnClickItem mListener;
    private OnClickItemDialog mListenerDialog;
    /**
     * Adapter position of the last tapped item row; -1 until the first tap.
     */
    private int lastSelectedPosition = -1;
    /**
     * Indicator of the most recently tapped row, kept so hideView can hide it without knowing the
     * position.
     */
    private ImageView mImvPlaying;
    /**
     * A single flag for the whole adapter, not one per row: true while the last tapped row's
     * indicator is shown.
     */
    private boolean isSelect = false;
    private List<Ringtone> ringtone = new ArrayList<>();
    private List<Ringtone> notification = new ArrayList<>();
    private List<Ringtone> alarm = new ArrayList<>();
    private List<Ringtone> music = new ArrayList<>();
    /**
     * Its size sets the section count, so headers must list titles in the same order as the four
     * lists.
     */
    private List<String> headers = new ArrayList<>();

    public AdapterRingtone(Context context, OnClickItem listener, OnClickItemDialog listenerDialog) {
        this.mListener = listener;
        this.mListenerDialog = listenerDialog;
    }

    @Override
    public int getSectionCount() {

        // The number of sections comes from the headers alone, so a fifth title would give a
        // section that getItemCount reports as empty.
        return headers == null ? 0 : headers.size();
    }

    @Override
    public int getItemCount(int section) {
        // The section number maps to a fixed list; any section past 3 has no items. A null list
        // counts as zero rows.
        switch (section) {
            case 0:
                return ringtone != null ? ringtone.size() : 0;
            case 1:
                return notification != null ? notification.size() : 0;
            case 2:
                return alarm != null ? alarm.size() : 0;
            case 3:
                return music != null ? music.size() : 0;
            default:
                return 0;
        }
    }

    @Override
    public void onBindHeaderViewHolder(SectionedViewHolder holder, int section, boolean expanded) {
        if (holder instanceof MyHeaderViewHolder) {

            MyHeaderViewHolder headerViewHolder = (MyHeaderViewHolder) holder;

            headerViewHolder.title.setText(headers.get(section));
            // expanded comes from the base adapter's section state, which the header's click
            // toggles.
            headerViewHolder.caret.setImageResource(expanded ?
                    R.drawable.ic_collapse : R.drawable.ic_expand);
        }
    }

    @Override
    public void onBindFooterViewHolder(SectionedViewHolder holder, int section) {

    }

    @Override
    public void onBindViewHolder(SectionedViewHolder holder, int section, int relativePosition, int absolutePosition) {
        if (holder instanceof TaskViewHolder) {
            TaskViewHolder itemViewHolder = (TaskViewHolder) holder;

            switch (section) {
                case 0:
                    // relativePosition counts from 0 within the section, so the third alarm row is
                    // alarm.get(2), whatever its absolute position.
                    itemViewHolder.bindData(ringtone.get(relativePosition));
                    break;
                case 1:
                    itemViewHolder.bindData(notification.get(relativePosition));
                    break;
                case 2:
                    itemViewHolder.bindData(alarm.get(relativePosition));
                    break;
                case 3:
                    itemViewHolder.bindData(music.get(relativePosition));
            }
        }
    }


    @Override
    public SectionedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_header, parent, false);
                // The header holder gets the adapter so its click can toggle its own section.
                return new MyHeaderViewHolder(v, this);
            case VIEW_TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ringtone, parent, false);
                return new TaskViewHolder(v);
            default:
                // Any other view type, footers included, gets an item row; onBindFooterViewHolder
                // leaves it unbound.
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ringtone, parent, false);
                return new TaskViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {

        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    /**
     * The lists are kept as given and read on every bind, and headers must match them in order:
     * headers.get(2) titles the alarm section.
     */
    public void setRingtone(List<Ringtone> ringtone, List<Ringtone> notification, List<Ringtone> alarm, List<Ringtone> music, List<String> headers) {
        this.ringtone = ringtone;
        this.notification = notification;
        this.alarm = alarm;
        this.music = music;
        this.headers = headers;
        // Rebinds all rows, which also resets every indicator to hidden through bindData.
        notifyDataSetChanged();
    }

    public interface OnClickItem extends AdapterBase.OnBaseItemClickListener<Ringtone> {

    }

    public interface OnClickItemDialog {
        void onItemClickDialog(Ringtone ringtone);
    }

    class MyHeaderViewHolder extends SectionedViewHolder implements View.OnClickListener {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.caret)
        ImageView caret;
        private AdapterRingtone adapter;

        MyHeaderViewHolder(View itemView, AdapterRingtone adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (isHeader()) {
                // The holder's relative position gives the section index that the tapped header
                // belongs to.
                adapter.toggleSectionExpanded(getRelativePosition().section());
            }
        }
    }

    class TaskViewHolder extends SectionedViewHolder {

        @BindView(R.id.txtRowArtist)
        TextView txtRowArtist;
        @BindView(R.id.txtRowAlbum)
        TextView txtRowAlbum;
        @BindView(R.id.txtRowTitle)
        TextView txtRowTitle;
        @BindView(R.id.imvRingtonePlaying)
        ImageView imvRingtonePlaying;
        @BindView(R.id.imvRingtoneOptionMore)
        ImageView imvRingtoneOptionMore;
        @BindView(R.id.imvRingtoneType)
        ImageView imvRingtoneType;
        @BindView(R.id.llLayoutRingtoneItem)
        LinearLayout llLayoutRingtoneItem;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Ringtone obj) {
            txtRowArtist.setText(obj.getRingtoneArtistName());
            txtRowAlbum.setText(obj.getRingtoneAlbum());
            txtRowTitle.setText(obj.getRingtoneSongsName());

            // The file type picks the icon; any value other than alarm, notification or music
            // falls back to the ringtone icon.
            if (obj.getFileType() == Constants.IS_ALARM) {
                imvRingtoneType.setImageResource(R.drawable.type_alarm);
            } else if (obj.getFileType() == Constants.IS_NOTIFICATION) {
                imvRingtoneType.setImageResource(R.drawable.type_notification);
            } else if (obj.getFileType() == Constants.IS_MUSIC) {
                imvRingtoneType.setImageResource(R.drawable.type_music);
            } else {
                imvRingtoneType.setImageResource(R.drawable.type_ringtone);
            }

            // Every rebind clears the shared flag and hides this row's indicator, so recycled rows
            // never show a stale indicator.
            isSelect = false;
            imvRingtonePlaying.setVisibility(View.GONE);
            // The listener captures obj, so a tap reports the ringtone this row was last bound to.
            llLayoutRingtoneItem.setOnClickListener(v -> {
                mImvPlaying = imvRingtonePlaying;
                // Tapping a new row, for example row 5 after row 2, rebinds row 2 to hide its
                // indicator and shows the one on row 5.
                if (lastSelectedPosition != getAdapterPosition()) {
                    notifyItemChanged(lastSelectedPosition);
                    imvRingtonePlaying.setVisibility(View.VISIBLE);
                    isSelect = !isSelect;
                } else {
                    // Same row tapped again toggles the indicator: hidden if it was shown, shown
                    // if it was hidden.
                    imvRingtonePlaying.setVisibility(isSelect ? View.GONE : View.VISIBLE);
                    isSelect = !isSelect;
                }
                // Stored after the branch, so the next tap compares against this row.
                lastSelectedPosition = getAdapterPosition();
                // The listener is called on every tap, whether the tap showed or hid the
                // indicator.
                mListener.onItemClick(obj);
            });
            // The options button reports the same ringtone to the dialog listener and does not
            // change the selection.
            imvRingtoneOptionMore.setOnClickListener(view -> {
                mListenerDialog.onItemClickDialog(obj);
            });

        }

    }

    /**
     * Throws if called before any row was tapped, since mImvPlaying is still null. Clearing the
     * flag makes the next tap on the same row show rather than hide.
     */
    public void hideView() {
        mImvPlaying.setVisibility(View.GONE);
        isSelect = false;
    }


}

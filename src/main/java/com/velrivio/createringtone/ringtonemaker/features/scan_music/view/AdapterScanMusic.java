/*
 * Shows scanned files in a RecyclerView, one row per ScanMusic with its name and path, and reports
 * a tapped row to the OnClickItem listener. The rows come from whatever list setScanMusic last
 * received, and null counts as empty.
 */
package com.velrivio.createringtone.ringtonemaker.features.scan_music.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.AdapterBase;
import com.velrivio.createringtone.ringtonemaker.base.ViewHolderBase;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.model.ScanMusic;

import java.util.ArrayList;
import java.util.List;

public class AdapterScanMusic extends AdapterBase<ViewHolderBase> {

    private OnClickItem mListener;

    public interface OnClickItem extends OnBaseItemClickListener<ScanMusic> {

    }

    private List<ScanMusic> mLstMusic = new ArrayList<>();

    /**
     * The class is inner and not static, so bindData can reach the adapter's mListener.
     */
    class TaskViewHolder extends ViewHolderBase<ScanMusic> {
        @BindView(R.id.txtMusicName)
        TextView txtMusicName;
        @BindView(R.id.txtMusicPath)
        TextView txtMusicPath;
        @BindView(R.id.llLayoutScanMusic)
        LinearLayout llLayoutScanMusic;


        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(ScanMusic scanMusic) {
            super.bindData(scanMusic);
            txtMusicName.setText(scanMusic.getMusicName());
            txtMusicPath.setText(scanMusic.getMusicPath());
            // The listener is set again on every bind and captures this row's item, so a reused
            // holder reports the item it shows now.
            llLayoutScanMusic.setOnClickListener(view -> mListener.onItemClick(scanMusic));

        }


    }

    public AdapterScanMusic(Context context, OnClickItem listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_music, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        // RecyclerView binds only positions below getItemCount, so a null list is never read here.
        holder.bindData(mLstMusic.get(position));
    }

    public void setScanMusic(List<ScanMusic> scanMusics) {
        // This keeps the caller's list, not a copy. Items the caller adds later appear on the next
        // notifyDataSetChanged, which redraws every row.
        this.mLstMusic = scanMusics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLstMusic == null ? 0 : mLstMusic.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only at the position it was
        // made for. onCreateViewHolder ignores the type and inflates the same row layout for all.
        return position;
    }


}

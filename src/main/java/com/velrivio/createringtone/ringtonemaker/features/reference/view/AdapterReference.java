/*
 * RecyclerView adapter that shows reference entries as rows with icon, name and description, and
 * forwards row taps to an OnClickItem listener. setReference swaps in the list and redraws
 * everything. Each bind loads the icon with Glide, sets the texts and installs a click listener
 * that passes the row's item to the listener.
 */
package com.velrivio.createringtone.ringtonemaker.features.reference.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.AdapterBase;
import com.velrivio.createringtone.ringtonemaker.base.ViewHolderBase;
import com.velrivio.createringtone.ringtonemaker.features.reference.model.Reference;

import java.util.ArrayList;
import java.util.List;

public class AdapterReference extends AdapterBase<ViewHolderBase> {
    /**
     * Starts empty, so the item count is zero before any list arrives; setReference may replace it
     * with null, which getItemCount also treats as zero.
     */
    private List<Reference> mLstReferences = new ArrayList<>();
    private OnClickItem mListener;

    public AdapterReference(Context context, OnClickItem listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reference, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        holder.bindData(mLstReferences.get(position));
    }

    public void setReference(List<Reference> referenceList) {
        // Keeps the caller's list instance rather than a copy.
        mLstReferences = referenceList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLstReferences == null ? 0 : mLstReferences.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only at
        // the same position; onCreateViewHolder ignores the type and inflates the same layout each
        // time.
        return position;
    }

    class TaskViewHolder extends ViewHolderBase<Reference> {
        @BindView(R.id.txtAppName)
        TextView txtAppName;

        @BindView(R.id.txtAppDes)
        TextView txtAppDes;

        @BindView(R.id.imvAppIcon)
        ImageView imvAppIcon;

        @BindView(R.id.llLayoutItemRefer)
        LinearLayout llLayoutItemRefer;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(Reference item) {
            super.bindData(item);
            Glide.with(getContext())
                    .load(item.getAppImage())
                    .apply(new RequestOptions().dontAnimate().dontTransform())
                    .into(imvAppIcon);
            txtAppName.setText(item.getAppName());
            txtAppDes.setText(item.getAppDes());
            // The listener is reset on every bind so it captures the item now shown in this row.
            llLayoutItemRefer.setOnClickListener(v -> mListener.onItemClick(item));
        }
    }


    public interface OnClickItem extends AdapterBase.OnBaseItemClickListener<Reference> {
    }
}

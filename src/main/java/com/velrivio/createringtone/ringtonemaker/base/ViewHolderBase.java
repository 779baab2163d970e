/*
 * Base RecyclerView holder that captures its item view's Context at construction and remembers the
 * last item given to bindData; a subclass that overrides bindData must call super for getItem to
 * return the bound item.
 */
package com.velrivio.createringtone.ringtonemaker.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolderBase<Item> extends RecyclerView.ViewHolder {

    protected final String TAG = getClass().getSimpleName();

    private Context mContext;

    private Item mItem;

    public ViewHolderBase(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    protected Context getContext() {
        return mContext;
    }

    public Item getItem() {
        return mItem;
    }

    public void bindData(Item item) {
        this.mItem = item;
    }
}

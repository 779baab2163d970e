/*
 * Base RecyclerView adapter that keeps the Context passed at construction, lends its Resources to
 * subclasses, and declares a one-method item callback that subclass click listeners extend.
 */
package com.velrivio.createringtone.ringtonemaker.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;

public abstract class AdapterBase<VH extends ViewHolderBase> extends RecyclerView.Adapter<VH> {

    private final Context mContext;

    protected AdapterBase(Context context) {
        this.mContext = context;
    }

    public interface OnBaseItemClickListener<Item> {

        void onItemClick(Item item);
    }

    protected Resources getResources() {
        return mContext.getResources();
    }
}

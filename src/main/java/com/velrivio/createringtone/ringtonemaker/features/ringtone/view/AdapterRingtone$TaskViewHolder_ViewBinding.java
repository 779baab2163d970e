/*
 * Fills the seven view fields of an item-row holder from a row view: three text views for artist,
 * album and title, three images for the playing indicator, the options button and the type icon,
 * and the layout that takes row taps. Each lookup must succeed when the row is created. unbind
 * releases the holder and nulls every field so the views can be collected, and a second call
 * throws.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class AdapterRingtone$TaskViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind, and null afterwards; unbind uses that null to detect a
     * repeated call.
     */
    private AdapterRingtone.TaskViewHolder target;

    @UiThread
    public AdapterRingtone$TaskViewHolder_ViewBinding(AdapterRingtone.TaskViewHolder target, View source) {
        this.target = target;

        // Each lookup checks both the id and the expected widget class, so a missing or renamed
        // view in item_ringtone fails at creation rather than on first use.
        target.txtRowArtist = Utils.findRequiredViewAsType(source, R.id.txtRowArtist, "field 'txtRowArtist'", TextView.class);
        target.txtRowAlbum = Utils.findRequiredViewAsType(source, R.id.txtRowAlbum, "field 'txtRowAlbum'", TextView.class);
        target.txtRowTitle = Utils.findRequiredViewAsType(source, R.id.txtRowTitle, "field 'txtRowTitle'", TextView.class);
        target.imvRingtonePlaying = Utils.findRequiredViewAsType(source, R.id.imvRingtonePlaying, "field 'imvRingtonePlaying'", ImageView.class);
        target.imvRingtoneOptionMore = Utils.findRequiredViewAsType(source, R.id.imvRingtoneOptionMore, "field 'imvRingtoneOptionMore'", ImageView.class);
        target.imvRingtoneType = Utils.findRequiredViewAsType(source, R.id.imvRingtoneType, "field 'imvRingtoneType'", ImageView.class);
        target.llLayoutRingtoneItem = Utils.findRequiredViewAsType(source, R.id.llLayoutRingtoneItem, "field 'llLayoutRingtoneItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterRingtone.TaskViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call fails on the check above.
        this.target = null;

        target.txtRowArtist = null;
        target.txtRowAlbum = null;
        target.txtRowTitle = null;
        target.imvRingtonePlaying = null;
        target.imvRingtoneOptionMore = null;
        target.imvRingtoneType = null;
        target.llLayoutRingtoneItem = null;
    }
}

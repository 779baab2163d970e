/*
 * Finds the header row's title text view and caret image by id inside the row view and stores them
 * on the header holder. unbind later clears both fields and the holder reference, and it can run
 * only once per binding.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class AdapterRingtone$MyHeaderViewHolder_ViewBinding implements Unbinder {
    private AdapterRingtone.MyHeaderViewHolder target;

    @UiThread
    public AdapterRingtone$MyHeaderViewHolder_ViewBinding(AdapterRingtone.MyHeaderViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the layout has no view with this id or the view
        // is of another type, so a layout change shows up when the row is created.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.caret = Utils.findRequiredViewAsType(source, R.id.caret, "field 'caret'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterRingtone.MyHeaderViewHolder target = this.target;
        // The holder reference is cleared below, so a second unbind finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.caret = null;
    }
}

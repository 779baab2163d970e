/*
 * Connects the activity's seven bound view fields to views found under a root view, and clears
 * them again. Each lookup fails with an error naming the field if the id is missing or the view
 * has another type. unbind nulls every field and may run only once.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class ActivityRingtone_ViewBinding implements Unbinder {
    private ActivityRingtone target;

    @UiThread
    public ActivityRingtone_ViewBinding(ActivityRingtone target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityRingtone_ViewBinding(ActivityRingtone target, View source) {
        this.target = target;

        // Ids and field names match the @BindView annotations in ActivityRingtone; the quoted
        // field name only appears in the failure message.
        target.rcvRingtone = Utils.findRequiredViewAsType(source, R.id.rcvRingtone, "field 'rcvRingtone'", RecyclerView.class);
        target.btnSearchRingtone = Utils.findRequiredViewAsType(source, R.id.btnSearchRingtone, "field 'btnSearchRingtone'", Button.class);
        target.btnMoreRingtone = Utils.findRequiredViewAsType(source, R.id.btnMoreRingtone, "field 'btnMoreRingtone'", Button.class);
        target.btnRecordRingtone = Utils.findRequiredViewAsType(source, R.id.btnRecordRingtone, "field 'btnRecordRingtone'", Button.class);
        target.edtSearchRingtone = Utils.findRequiredViewAsType(source, R.id.edtSearchRingtone, "field 'edtSearchRingtone'", EditText.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.above_ad, "field 'linearLayout'", LinearLayout.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.cover_add, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityRingtone target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw
        // IllegalStateException.
        this.target = null;

        target.rcvRingtone = null;
        target.btnSearchRingtone = null;
        target.btnMoreRingtone = null;
        target.btnRecordRingtone = null;
        target.edtSearchRingtone = null;
        target.linearLayout = null;
        target.relativeLayout = null;
    }
}

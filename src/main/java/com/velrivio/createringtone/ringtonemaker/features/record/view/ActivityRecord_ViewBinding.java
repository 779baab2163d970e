/*
 * Binds ActivityRecord's nine view fields by id and later clears them. Without an explicit root,
 * the decor view of the activity's window is searched, and each lookup needs the id to be present
 * with the field's type. unbind is one-shot: it drops the target first and then nulls every field.
 */
package com.velrivio.createringtone.ringtonemaker.features.record.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class ActivityRecord_ViewBinding implements Unbinder {
  private ActivityRecord target;

  @UiThread
  public ActivityRecord_ViewBinding(ActivityRecord target) {
    // The decor view is the top of the window's view hierarchy, so any content set with
    // setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecord_ViewBinding(ActivityRecord target, View source) {
    this.target = target;

    // Each view in activity_record must match the class given here (Button, ImageView, TextView or
    // LinearLayout), or the lookup fails while binding.
    target.btnStartRecord = Utils.findRequiredViewAsType(source, R.id.btnStartRecord, "field 'btnStartRecord'", Button.class);
    target.btnStopRecord = Utils.findRequiredViewAsType(source, R.id.btnStopRecord, "field 'btnStopRecord'", Button.class);
    target.imvRecording = Utils.findRequiredViewAsType(source, R.id.imvRecording, "field 'imvRecording'", ImageView.class);
    target.txtPaused = Utils.findRequiredViewAsType(source, R.id.txtPaused, "field 'txtPaused'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.llLayoutDiscardDone = Utils.findRequiredViewAsType(source, R.id.llLayoutDiscardDone, "field 'llLayoutDiscardDone'", LinearLayout.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
    target.btnDiscard = Utils.findRequiredViewAsType(source, R.id.btnDiscard, "field 'btnDiscard'", Button.class);
    target.imbRecordSetting = Utils.findRequiredViewAsType(source, R.id.imbRecordSetting, "field 'imbRecordSetting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRecord target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding is
    // released.
    target.btnStartRecord = null;
    target.btnStopRecord = null;
    target.imvRecording = null;
    target.txtPaused = null;
    target.txtDuration = null;
    target.llLayoutDiscardDone = null;
    target.btnDone = null;
    target.btnDiscard = null;
    target.imbRecordSetting = null;
  }
}

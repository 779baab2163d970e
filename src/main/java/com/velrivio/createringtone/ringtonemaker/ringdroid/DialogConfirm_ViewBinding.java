/*
 * ButterKnife-style binding for DialogConfirm: it looks up each annotated view in the dialog's
 * view tree and stores it in the matching field, and unbind clears those fields again. The
 * one-argument constructor searches the window's decor view and hands off to the two-argument
 * constructor. Each instance can be unbound only once.
 */
package com.velrivio.createringtone.ringtonemaker.ringdroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class DialogConfirm_ViewBinding implements Unbinder {
  private DialogConfirm target;

  @UiThread
  public DialogConfirm_ViewBinding(DialogConfirm target) {
    // The decor view is the root of the dialog window, so it contains every view set through
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogConfirm_ViewBinding(DialogConfirm target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // source view or is not the requested type. So a layout missing any of these eight ids stops
    // construction.
    target.txtDialogTitle = Utils.findRequiredViewAsType(source, R.id.txtDialogTitle, "field 'txtDialogTitle'", TextView.class);
    target.llLayoutEdit = Utils.findRequiredViewAsType(source, R.id.llLayoutEdit, "field 'llLayoutEdit'", LinearLayout.class);
    target.llLayoutShare = Utils.findRequiredViewAsType(source, R.id.llLayoutShare, "field 'llLayoutShare'", LinearLayout.class);
    target.llLayoutDelete = Utils.findRequiredViewAsType(source, R.id.llLayoutDelete, "field 'llLayoutDelete'", LinearLayout.class);
    target.llLayoutSetDefault = Utils.findRequiredViewAsType(source, R.id.llLayoutSetDefault, "field 'llLayoutSetDefault'", LinearLayout.class);
    target.llLayoutAssign = Utils.findRequiredViewAsType(source, R.id.llLayoutAssign, "field 'llLayoutAssign'", LinearLayout.class);
    target.llLayoutAdvanced = Utils.findRequiredViewAsType(source, R.id.llLayoutAdvanced, "field 'llLayoutAdvanced'", LinearLayout.class);
    target.llLayoutDetailInfo = Utils.findRequiredViewAsType(source, R.id.llLayoutDetailInfo, "field 'llLayoutDetailInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogConfirm target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the dialog.
    this.target = null;

    // Nulling each field drops the dialog's references to its views; the click listeners
    // registered in DialogConfirm stay on the views themselves.
    target.txtDialogTitle = null;
    target.llLayoutEdit = null;
    target.llLayoutShare = null;
    target.llLayoutDelete = null;
    target.llLayoutSetDefault = null;
    target.llLayoutAssign = null;
    target.llLayoutAdvanced = null;
    target.llLayoutDetailInfo = null;
  }
}

/*
 * Butter Knife binding for ActivityContact: the constructor looks up four views by id in the
 * activity's view tree and assigns them to the activity's package-visible fields, and unbind sets
 * them back to null. findRequiredViewAsType throws, naming the field, when a view is absent or of
 * another type. A binding can be cleared once; a second unbind throws IllegalStateException.
 */
package com.velrivio.createringtone.ringtonemaker.features.contact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class ActivityContact_ViewBinding implements Unbinder {
  private ActivityContact target;

  @UiThread
  public ActivityContact_ViewBinding(ActivityContact target) {
    // Binds against the window's decor view, so the content view must already be set, as
    // initRootView does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityContact_ViewBinding(ActivityContact target, View source) {
    this.target = target;

    target.rcvContact = Utils.findRequiredViewAsType(source, R.id.rcvContact, "field 'rcvContact'", RecyclerView.class);
    target.txtTitleContact = Utils.findRequiredViewAsType(source, R.id.txtTitleContact, "field 'txtTitleContact'", TextView.class);
    target.btnSearchContact = Utils.findRequiredViewAsType(source, R.id.btnSearchContact, "field 'btnSearchContact'", Button.class);
    target.edtSearchContact = Utils.findRequiredViewAsType(source, R.id.edtSearchContact, "field 'edtSearchContact'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityContact target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.rcvContact = null;
    target.txtTitleContact = null;
    target.btnSearchContact = null;
    target.edtSearchContact = null;
  }
}

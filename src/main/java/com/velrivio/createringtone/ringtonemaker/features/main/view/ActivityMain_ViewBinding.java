/*
 * Fills and clears ActivityMain's six tile fields. The constructor looks each id up under a root
 * view and assigns the typed result straight to the activity's field. unbind gives the references
 * back by setting them to null, and it may run only once per binding object.
 */
package com.velrivio.createringtone.ringtonemaker.features.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class ActivityMain_ViewBinding implements Unbinder {
  private ActivityMain target;

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the tree or the view is not a LinearLayout, so
    // the layout and these fields must agree.
    target.llLayoutRingtone = Utils.findRequiredViewAsType(source, R.id.llLayoutRingtone, "field 'llLayoutRingtone'", LinearLayout.class);
    target.llLayoutContact = Utils.findRequiredViewAsType(source, R.id.llLayoutContact, "field 'llLayoutContact'", LinearLayout.class);
    target.llLayoutMore = Utils.findRequiredViewAsType(source, R.id.llLayoutMore, "field 'llLayoutMore'", LinearLayout.class);
    target.llLayoutReference = Utils.findRequiredViewAsType(source, R.id.llLayoutReference, "field 'llLayoutReference'", LinearLayout.class);
    target.llLayoutRecord = Utils.findRequiredViewAsType(source, R.id.llLayoutRecord, "field 'llLayoutRecord'", LinearLayout.class);
    target.llLayoutScanSD = Utils.findRequiredViewAsType(source, R.id.llLayoutScanSD, "field 'llLayoutScanSD'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMain target = this.target;
    // The target is checked and cleared before the fields are touched, so a second unbind throws
    // here instead of changing the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayoutRingtone = null;
    target.llLayoutContact = null;
    target.llLayoutMore = null;
    target.llLayoutReference = null;
    target.llLayoutRecord = null;
    target.llLayoutScanSD = null;
  }
}

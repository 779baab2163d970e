/*
 * Binds the quality dialog's seven LinearLayout rows and seven RadioButtons to the matching fields
 * of DialogQuality, and clears them again. Each view is looked up by resource id under a root view
 * and cast to the field's type. The one-argument constructor uses the dialog window's root view as
 * that root. The binding holds the dialog until unbind, which may run only once.
 */
package com.velrivio.createringtone.ringtonemaker.ringdroid.soundfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class DialogQuality_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled; set to null by unbind, which marks the binding as spent.
   */
  private DialogQuality target;

  @UiThread
  public DialogQuality_ViewBinding(DialogQuality target) {
    // Uses the window's decor view as the search root, so the dialog's content layout must already
    // be set or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogQuality_ViewBinding(DialogQuality target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is another type; the quoted
    // text names the field in that error.
    target.llLayoutHighest = Utils.findRequiredViewAsType(source, R.id.llLayoutHighest, "field 'llLayoutHighest'", LinearLayout.class);
    target.llLayoutHigher = Utils.findRequiredViewAsType(source, R.id.llLayoutHigher, "field 'llLayoutHigher'", LinearLayout.class);
    target.llLayoutHigh = Utils.findRequiredViewAsType(source, R.id.llLayoutHigh, "field 'llLayoutHigh'", LinearLayout.class);
    target.llLayoutMedium = Utils.findRequiredViewAsType(source, R.id.llLayoutMedium, "field 'llLayoutMedium'", LinearLayout.class);
    target.llLayoutLow = Utils.findRequiredViewAsType(source, R.id.llLayoutLow, "field 'llLayoutLow'", LinearLayout.class);
    target.llLayoutLower = Utils.findRequiredViewAsType(source, R.id.llLayoutLower, "field 'llLayoutLower'", LinearLayout.class);
    target.llLayoutLowest = Utils.findRequiredViewAsType(source, R.id.llLayoutLowest, "field 'llLayoutLowest'", LinearLayout.class);
    target.rbHighest = Utils.findRequiredViewAsType(source, R.id.rbHighest, "field 'rbHighest'", RadioButton.class);
    target.rbHigher = Utils.findRequiredViewAsType(source, R.id.rbHigher, "field 'rbHigher'", RadioButton.class);
    target.rbHigh = Utils.findRequiredViewAsType(source, R.id.rbHigh, "field 'rbHigh'", RadioButton.class);
    target.rbMedium = Utils.findRequiredViewAsType(source, R.id.rbMedium, "field 'rbMedium'", RadioButton.class);
    target.rbLow = Utils.findRequiredViewAsType(source, R.id.rbLow, "field 'rbLow'", RadioButton.class);
    target.rbLower = Utils.findRequiredViewAsType(source, R.id.rbLower, "field 'rbLower'", RadioButton.class);
    target.rbLowest = Utils.findRequiredViewAsType(source, R.id.rbLowest, "field 'rbLowest'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogQuality target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the dialog from keeping the views reachable after unbinding.
    target.llLayoutHighest = null;
    target.llLayoutHigher = null;
    target.llLayoutHigh = null;
    target.llLayoutMedium = null;
    target.llLayoutLow = null;
    target.llLayoutLower = null;
    target.llLayoutLowest = null;
    target.rbHighest = null;
    target.rbHigher = null;
    target.rbHigh = null;
    target.rbMedium = null;
    target.rbLow = null;
    target.rbLower = null;
    target.rbLowest = null;
  }
}

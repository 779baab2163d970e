/*
 * Sets ActivityEdit's nine view fields from a root view and clears them again on unbind. The
 * one-argument constructor uses the activity's window decor view as that root; the two-argument
 * one looks up each id beneath the given view. unbind clears its own target reference before the
 * fields, so it works only once per binding.
 */
package com.velrivio.createringtone.ringtonemaker.features.edit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

/**
 * Binds the editor's labels, fields and buttons; a missing or wrongly typed view throws when the
 * screen is bound.
 */
public class ActivityEdit_ViewBinding implements Unbinder {
  private ActivityEdit target;

  @UiThread
  public ActivityEdit_ViewBinding(ActivityEdit target) {
    // The decor view is the window's top-level view, so every id of the content layout lies
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEdit_ViewBinding(ActivityEdit target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when this id can't be bound.
    target.txtEditTitle = Utils.findRequiredViewAsType(source, R.id.txtEditTitle, "field 'txtEditTitle'", TextView.class);
    target.txtEditDuration = Utils.findRequiredViewAsType(source, R.id.txtEditDuration, "field 'txtEditDuration'", TextView.class);
    target.edtEditStart = Utils.findRequiredViewAsType(source, R.id.edtEditStart, "field 'edtEditStart'", EditText.class);
    target.edtEditEnd = Utils.findRequiredViewAsType(source, R.id.edtEditEnd, "field 'edtEditEnd'", EditText.class);
    target.txtEditSelection = Utils.findRequiredViewAsType(source, R.id.txtEditSelection, "field 'txtEditSelection'", TextView.class);
    target.btnEditPlay = Utils.findRequiredViewAsType(source, R.id.btnEditPlay, "field 'btnEditPlay'", Button.class);
    target.edtEditName = Utils.findRequiredViewAsType(source, R.id.edtEditName, "field 'edtEditName'", EditText.class);
    target.spnEditType = Utils.findRequiredViewAsType(source, R.id.spnEditType, "field 'spnEditType'", Spinner.class);
    target.btnEditSave = Utils.findRequiredViewAsType(source, R.id.btnEditSave, "field 'btnEditSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEdit target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any code touching them then throws
    // NullPointerException.
    target.txtEditTitle = null;
    target.txtEditDuration = null;
    target.edtEditStart = null;
    target.edtEditEnd = null;
    target.txtEditSelection = null;
    target.btnEditPlay = null;
    target.edtEditName = null;
    target.spnEditType = null;
    target.btnEditSave = null;
  }
}

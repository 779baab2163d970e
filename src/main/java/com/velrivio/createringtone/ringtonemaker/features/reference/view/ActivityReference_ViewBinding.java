/*
 * Connects ActivityReference's four view fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws if an id is absent or the view has a different type, naming the field in the message.
 * After unbind the target is dropped, so a second unbind throws IllegalStateException.
 */
package com.velrivio.createringtone.ringtonemaker.features.reference.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class ActivityReference_ViewBinding implements Unbinder {
  private ActivityReference target;

  /**
   * Needs the content view already set, because the lookup starts at the decor view.
   */
  @UiThread
  public ActivityReference_ViewBinding(ActivityReference target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityReference_ViewBinding(ActivityReference target, View source) {
    this.target = target;

    target.imvBackRefer = Utils.findRequiredViewAsType(source, R.id.imvBackRefer, "field 'imvBackRefer'", ImageView.class);
    target.rcvReference = Utils.findRequiredViewAsType(source, R.id.rcvReference, "field 'rcvReference'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.above_ad, "field 'linearLayout'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.cover_ad, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityReference target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBackRefer = null;
    target.rcvReference = null;
    target.linearLayout = null;
    target.relativeLayout = null;
  }
}

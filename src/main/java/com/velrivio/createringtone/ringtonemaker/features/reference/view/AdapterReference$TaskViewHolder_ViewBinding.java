/*
 * Connects the four view fields of one AdapterReference row holder to views found by id inside
 * that row's item view. Each lookup fails with an exception naming the field if the id is missing
 * or the view has another type. unbind nulls the fields and the target, and throws
 * IllegalStateException if called a second time.
 */
package com.velrivio.createringtone.ringtonemaker.features.reference.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class AdapterReference$TaskViewHolder_ViewBinding implements Unbinder {
  private AdapterReference.TaskViewHolder target;

  /**
   * The source is the inflated row view, so ids resolve within that row only.
   */
  @UiThread
  public AdapterReference$TaskViewHolder_ViewBinding(AdapterReference.TaskViewHolder target,
      View source) {
    this.target = target;

    target.txtAppName = Utils.findRequiredViewAsType(source, R.id.txtAppName, "field 'txtAppName'", TextView.class);
    target.txtAppDes = Utils.findRequiredViewAsType(source, R.id.txtAppDes, "field 'txtAppDes'", TextView.class);
    target.imvAppIcon = Utils.findRequiredViewAsType(source, R.id.imvAppIcon, "field 'imvAppIcon'", ImageView.class);
    target.llLayoutItemRefer = Utils.findRequiredViewAsType(source, R.id.llLayoutItemRefer, "field 'llLayoutItemRefer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterReference.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAppName = null;
    target.txtAppDes = null;
    target.imvAppIcon = null;
    target.llLayoutItemRefer = null;
  }
}

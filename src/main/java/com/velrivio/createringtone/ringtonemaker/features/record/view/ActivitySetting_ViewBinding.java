/*
 * Attaches ActivitySetting's five view fields to views found by id and clears them again on
 * unbind. The constructor searches the window's decor view unless a root is given, and each lookup
 * must find the id with the matching type. unbind may run only once: it drops the target and then
 * nulls each field.
 */
package com.velrivio.createringtone.ringtonemaker.features.record.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  private ActivitySetting target;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
    this.target = target;

    target.rlLayoutSettingsQuality = Utils.findRequiredViewAsType(source, R.id.rlLayoutSettingsQuality, "field 'rlLayoutSettingsQuality'", RelativeLayout.class);
    target.txtQualitySelected = Utils.findRequiredViewAsType(source, R.id.txtQualitySelected, "field 'txtQualitySelected'", TextView.class);
    target.txtRecordVolume = Utils.findRequiredViewAsType(source, R.id.txtRecordVolume, "field 'txtRecordVolume'", TextView.class);
    // sbRecordVolume must be a SeekBar in the layout and imvBack an ImageView, or binding fails.
    target.sbRecordVolume = Utils.findRequiredViewAsType(source, R.id.sbRecordVolume, "field 'sbRecordVolume'", SeekBar.class);
    target.imvBack = Utils.findRequiredViewAsType(source, R.id.imvBack, "field 'imvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySetting target = this.target;
    // Throws on a second call because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayoutSettingsQuality = null;
    target.txtQualitySelected = null;
    target.txtRecordVolume = null;
    target.sbRecordVolume = null;
    target.imvBack = null;
  }
}

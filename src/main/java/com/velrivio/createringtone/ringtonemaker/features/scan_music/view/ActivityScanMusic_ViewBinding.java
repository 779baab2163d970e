/*
 * Connects the @BindView fields of ActivityScanMusic to views in its layout.
 * ButterKnife.bind(this) in the activity finds this class by its name and runs a constructor. Each
 * field is looked up by id in the source view and cast to its declared type. unbind nulls the
 * fields and the target.
 */
package com.velrivio.createringtone.ringtonemaker.features.scan_music.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class ActivityScanMusic_ViewBinding implements Unbinder {
  private ActivityScanMusic target;

  @UiThread
  public ActivityScanMusic_ViewBinding(ActivityScanMusic target) {
    // This uses the window's decor view, so the layout must already be set; initRootView calls
    // setContentView before bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityScanMusic_ViewBinding(ActivityScanMusic target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.btnScanMusic = Utils.findRequiredViewAsType(source, R.id.btnScanMusic, "field 'btnScanMusic'", Button.class);
    target.txtScanMusicCount = Utils.findRequiredViewAsType(source, R.id.txtScanMusicCount, "field 'txtScanMusicCount'", TextView.class);
    target.txtScanMusicProgress = Utils.findRequiredViewAsType(source, R.id.txtScanMusicProgress, "field 'txtScanMusicProgress'", TextView.class);
    target.rcvScanMusic = Utils.findRequiredViewAsType(source, R.id.rcvScanMusic, "field 'rcvScanMusic'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.above_ad, "field 'linearLayout'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.cover_ad, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityScanMusic target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScanMusic = null;
    target.txtScanMusicCount = null;
    target.txtScanMusicProgress = null;
    target.rcvScanMusic = null;
    target.linearLayout = null;
    target.relativeLayout = null;
  }
}

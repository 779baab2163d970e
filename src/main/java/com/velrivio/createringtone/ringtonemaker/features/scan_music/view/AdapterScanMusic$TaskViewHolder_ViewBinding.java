/*
 * Connects the three @BindView fields of AdapterScanMusic.TaskViewHolder to views inside one row.
 * TaskViewHolder's constructor reaches this class through ButterKnife.bind(this, itemView), which
 * finds it by name.
 */
package com.velrivio.createringtone.ringtonemaker.features.scan_music.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class AdapterScanMusic$TaskViewHolder_ViewBinding implements Unbinder {
  private AdapterScanMusic.TaskViewHolder target;

  @UiThread
  public AdapterScanMusic$TaskViewHolder_ViewBinding(AdapterScanMusic.TaskViewHolder target,
      View source) {
    this.target = target;

    // source is the inflated item_scan_music row, so each id must exist in it with the matching
    // type, or binding throws.
    target.txtMusicName = Utils.findRequiredViewAsType(source, R.id.txtMusicName, "field 'txtMusicName'", TextView.class);
    target.txtMusicPath = Utils.findRequiredViewAsType(source, R.id.txtMusicPath, "field 'txtMusicPath'", TextView.class);
    target.llLayoutScanMusic = Utils.findRequiredViewAsType(source, R.id.llLayoutScanMusic, "field 'llLayoutScanMusic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterScanMusic.TaskViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMusicName = null;
    target.txtMusicPath = null;
    target.llLayoutScanMusic = null;
  }
}

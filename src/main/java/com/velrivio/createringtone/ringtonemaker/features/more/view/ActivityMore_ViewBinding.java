/*
 * Connects ActivityMore's five view fields to their views and later releases them. The constructor
 * resolves each id under the given root, which defaults to the window's decor view, and casts the
 * result to the field's type. unbind clears the target and then every field, and it refuses a
 * second call.
 */
package com.velrivio.createringtone.ringtonemaker.features.more.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class ActivityMore_ViewBinding implements Unbinder {
  private ActivityMore target;

  @UiThread
  public ActivityMore_ViewBinding(ActivityMore target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMore_ViewBinding(ActivityMore target, View source) {
    this.target = target;

    // The types differ per field here: one TextView, three LinearLayouts and one ImageView. A
    // layout view whose type does not match its field makes the lookup fail.
    target.txtSaveAs = Utils.findRequiredViewAsType(source, R.id.txtSaveAs, "field 'txtSaveAs'", TextView.class);
    target.llLayoutRate = Utils.findRequiredViewAsType(source, R.id.llLayoutRate, "field 'llLayoutRate'", LinearLayout.class);
    target.llLayoutShare = Utils.findRequiredViewAsType(source, R.id.llLayoutShare, "field 'llLayoutShare'", LinearLayout.class);
    target.llLayoutFeedback = Utils.findRequiredViewAsType(source, R.id.llLayoutFeedback, "field 'llLayoutFeedback'", LinearLayout.class);
    target.imvBackMore = Utils.findRequiredViewAsType(source, R.id.imvBackMore, "field 'imvBackMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMore target = this.target;
    // Clearing the target before the fields makes unbind one-shot, since a later call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSaveAs = null;
    target.llLayoutRate = null;
    target.llLayoutShare = null;
    target.llLayoutFeedback = null;
    target.imvBackMore = null;
  }
}

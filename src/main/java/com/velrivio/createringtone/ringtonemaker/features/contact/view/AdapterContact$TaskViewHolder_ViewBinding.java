/*
 * Butter Knife binding for AdapterContact.TaskViewHolder: the constructor runs through
 * ButterKnife.bind in the holder's constructor and stores the name text, ringtone text, icon and
 * clickable row layout of the inflated item_contact view in the holder's fields. Each lookup
 * throws if the id is absent or the view has another type. unbind nulls the fields and the target,
 * and a second call throws IllegalStateException.
 */
package com.velrivio.createringtone.ringtonemaker.features.contact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivio.createringtone.ringtonemaker.R;

public class AdapterContact$TaskViewHolder_ViewBinding implements Unbinder {
  private AdapterContact.TaskViewHolder target;

  @UiThread
  public AdapterContact$TaskViewHolder_ViewBinding(AdapterContact.TaskViewHolder target,
      View source) {
    this.target = target;

    target.txtContactName = Utils.findRequiredViewAsType(source, R.id.txtContactName, "field 'txtContactName'", TextView.class);
    target.txtContactRingtone = Utils.findRequiredViewAsType(source, R.id.txtContactRingtone, "field 'txtContactRingtone'", TextView.class);
    target.imvContactIcon = Utils.findRequiredViewAsType(source, R.id.imvContactIcon, "field 'imvContactIcon'", ImageView.class);
    // This is the row container that bindData attaches the click listener to.
    target.llLayoutContact = Utils.findRequiredViewAsType(source, R.id.llLayoutContact, "field 'llLayoutContact'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterContact.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContactName = null;
    target.txtContactRingtone = null;
    target.imvContactIcon = null;
    target.llLayoutContact = null;
  }
}

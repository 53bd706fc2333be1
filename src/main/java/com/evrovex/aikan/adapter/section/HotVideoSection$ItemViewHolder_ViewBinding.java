/*
 * Binds the seven view fields of a HotVideoSection.ItemViewHolder to views found by id in the
 * source view, and each view must exist with the stated type. unbind reverses this by nulling
 * every field and then the target. The null check on target makes a second unbind throw
 * IllegalStateException rather than pass silently.
 */
package com.evrovex.aikan.adapter.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class HotVideoSection$ItemViewHolder_ViewBinding<T extends HotVideoSection.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotVideoSection$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description appears in the library's error message if the view is missing
    // or of another type.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_update = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'iv_update'", ImageView.class);
    target.tv_update_msg = Utils.findRequiredViewAsType(source, R.id.tv_update_msg, "field 'tv_update_msg'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.iv_update = null;
    target.tv_update_msg = null;
    target.tv_name = null;
    target.tv_score = null;
    target.ll_item = null;
    target.iv_pic = null;

    this.target = null;
  }
}

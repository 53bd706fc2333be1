/*
 * Butter Knife binding for VideoFastSection's item holder, filling its five view fields from the
 * item layout by id when ButterKnife.bind runs in the holder's constructor.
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

public class VideoFastSection$ItemViewHolder_ViewBinding<T extends VideoFastSection.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFastSection$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or has another view type, so the layout must contain all five views.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call clears every
    // field and then the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_name = null;
    target.tv_score = null;
    target.ll_item = null;
    target.iv_pic = null;

    this.target = null;
  }
}

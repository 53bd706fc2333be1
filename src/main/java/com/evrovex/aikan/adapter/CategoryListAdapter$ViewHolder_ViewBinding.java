/*
 * Looks up the four row views of a CategoryListAdapter.ViewHolder in its inflated layout and
 * stores them in the holder's fields, and unbind clears those same fields and the target
 * reference. findRequiredView and findRequiredViewAsType fail when an id is missing or the view
 * has the wrong class, so the row layout must contain all four ids with matching types.
 */
package com.evrovex.aikan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class CategoryListAdapter$ViewHolder_ViewBinding<T extends CategoryListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mImage'", ImageView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.video_tip, "field 'mTip'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootLayout = null;
    target.mImage = null;
    target.mTip = null;
    target.mTitle = null;

    this.target = null;
  }
}

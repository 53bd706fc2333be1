/*
 * Binds PreviewImageActivity's view pager and tab strip by id on construction, throwing if either
 * is absent or of another type. unbind nulls both fields and then the target.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class PreviewImageActivity_ViewBinding<T extends PreviewImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPictureViewPager = Utils.findRequiredViewAsType(source, R.id.picture_viewPager, "field 'mPictureViewPager'", ViewPager.class);
    target.mScrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.picture_navigation, "field 'mScrollIndicatorView'", ScrollIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPictureViewPager = null;
    target.mScrollIndicatorView = null;

    this.target = null;
  }
}

/*
 * Butter Knife binder that, in its constructor, looks up four required views in source by id,
 * casts each to its expected type and stores it in the activity's fields. unbind later clears
 * those fields and its own target, so it can run only once per binding.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class VideoLibraryActivity_ViewBinding<T extends VideoLibraryActivity> implements Unbinder {
  protected T mTarget;

  @UiThread
  public VideoLibraryActivity_ViewBinding(T target, View source) {
    this.mTarget = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change fails at bind time rather than later on use.
    target.mScrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.mScrollIndicatorView, "field 'mScrollIndicatorView'", ScrollIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.mTarget;
    // mTarget is nulled at the end, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollIndicatorView = null;
    target.mViewPager = null;
    target.mBack = null;
    target.mSearch = null;

    this.mTarget = null;
  }
}

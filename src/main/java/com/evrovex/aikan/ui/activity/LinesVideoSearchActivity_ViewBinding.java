/*
 * Connects a LinesVideoSearchActivity's view fields to views found under a layout root, and later
 * detaches them. The constructor looks up six views by id and assigns each to its activity field.
 * unbind nulls the same six fields and then the stored target, so each binding can be cleared only
 * once.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class LinesVideoSearchActivity_ViewBinding<T extends LinesVideoSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LinesVideoSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType throws when the id is absent or the
    // view has another type. The quoted text names the field in that error.
    target.mScrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.mScrollIndicatorView, "field 'mScrollIndicatorView'", ScrollIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", TextView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.mInput, "field 'mInput'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call lands here and throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollIndicatorView = null;
    target.mViewPager = null;
    target.mBack = null;
    target.mSearch = null;
    target.mInput = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}

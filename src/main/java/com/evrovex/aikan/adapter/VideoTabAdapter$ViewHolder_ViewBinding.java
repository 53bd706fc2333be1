/*
 * ButterKnife binding for VideoTabAdapter.ViewHolder: the constructor looks up the name text view
 * and the indicator by id and assigns them to the holder, and unbind clears them again.
 */
package com.evrovex.aikan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class VideoTabAdapter$ViewHolder_ViewBinding<T extends VideoTabAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoTabAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of the wrong type, and the string
    // names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.indicator = null;

    this.target = null;
  }
}

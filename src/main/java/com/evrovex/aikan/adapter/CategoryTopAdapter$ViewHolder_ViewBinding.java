/*
 * Looks up the title text and the ScrollIndicatorView of a CategoryTopAdapter.ViewHolder in a
 * header row and stores them in its fields. unbind nulls both fields and drops the target, and a
 * second unbind throws IllegalStateException. Both ids must exist in the layout with the matching
 * view classes.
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

public class CategoryTopAdapter$ViewHolder_ViewBinding<T extends CategoryTopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryTopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.indicator = null;

    this.target = null;
  }
}

/*
 * Binds mTitle and mIcon of a HotVideoSection.HeadViewHolder to the section title and title icon
 * views in the source view, each of which must exist with the stated type. unbind nulls both
 * fields and then the target. A second unbind throws IllegalStateException.
 */
package com.evrovex.aikan.adapter.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class HotVideoSection$HeadViewHolder_ViewBinding<T extends HotVideoSection.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotVideoSection$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_section_title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mIcon = null;

    this.target = null;
  }
}

/*
 * Binds the tagFlowLayout field of a HomeFilterSection.FilterViewHolder to the view with id
 * id_flowlayout in the source view, which must exist with that type. unbind clears the field and
 * the target. Only one unbind is allowed: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.evrovex.aikan.adapter.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeFilterSection$FilterViewHolder_ViewBinding<T extends HomeFilterSection.FilterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFilterSection$FilterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagFlowLayout = null;

    this.target = null;
  }
}

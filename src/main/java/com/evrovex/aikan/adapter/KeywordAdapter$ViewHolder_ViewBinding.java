/*
 * Finds the search_keyword TextView in a keyword row and stores it in
 * KeywordAdapter.ViewHolder.keyword. unbind clears it and throws if called a second time.
 */
package com.evrovex.aikan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class KeywordAdapter$ViewHolder_ViewBinding<T extends KeywordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KeywordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view found is not a TextView.
    target.keyword = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'keyword'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyword = null;
  }
}

/*
 * Looks up the six views of a search-result row, assigns them to a SearchResultAdapter.ViewHolder,
 * and clears them in unbind. Five are checked against ImageView or TextView. rootView is taken as
 * a plain View. unbind works once; a second call throws because target is already null.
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

public class SearchResultAdapter$ViewHolder_ViewBinding<T extends SearchResultAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the field name when search_image is absent from source or is not an ImageView;
    // the same rule applies to each lookup below.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.search_image, "field 'mImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.search_name, "field 'mName'", TextView.class);
    target.mOther = Utils.findRequiredViewAsType(source, R.id.search_other, "field 'mOther'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.search_des, "field 'mDes'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.search_type, "field 'mType'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mName = null;
    target.mOther = null;
    target.mDes = null;
    target.mType = null;
    target.rootView = null;

    // Clearing target marks this binding as spent for the guard above.
    this.target = null;
  }
}

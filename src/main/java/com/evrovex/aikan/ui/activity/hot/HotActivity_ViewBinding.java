/*
 * Binds HotActivity's list, empty layout and back button from a layout root and clears them again
 * on unbind; it attaches no listeners, since HotActivity.initView sets the back button's listener
 * itself.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.widget.EmptyLayout;

public class HotActivity_ViewBinding<T extends HotActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.baodian_list, "field 'mRecyclerView'", XRecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.art_back, "field 'mBack'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mBack = null;

    this.target = null;
  }
}

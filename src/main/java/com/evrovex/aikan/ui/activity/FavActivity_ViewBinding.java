/*
 * Connects the views in FavActivity's layout to its fields and sends clicks on the edit, choose,
 * delete and back views to its one onClick method. The constructor looks up each view by id in
 * source, fails if a view is absent or has the wrong type, and keeps the clickable views so unbind
 * can detach their listeners. unbind clears the activity's view fields and listeners, and a second
 * call throws.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;

public class FavActivity_ViewBinding<T extends FavActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null, which also marks these bindings as cleared.
   */
  protected T target;

  private View viewFavEdit;

  private View viewChooseBtn;

  private View viewDeleteBtn;

  private View viewFavBack;

  @UiThread
  public FavActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fav_recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fav_edit, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = Utils.castView(view, R.id.fav_edit, "field 'mBtnEdit'", TextView.class);
    viewFavEdit = view;
    // The debouncing listener drops rapid repeat clicks before it forwards a click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_btn, "field 'mChooseBtn' and method 'onClick'");
    target.mChooseBtn = Utils.castView(view, R.id.choose_btn, "field 'mChooseBtn'", TextView.class);
    viewChooseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.controll, "field 'mBottomLayout'", LinearLayout.class);
    // The back view has no field in the activity, so only this reference is kept, for removing its
    // listener later.
    view = Utils.findRequiredView(source, R.id.fav_back, "method 'onClick'");
    viewFavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mBtnEdit = null;
    target.mChooseBtn = null;
    target.mDeleteBtn = null;
    target.mBottomLayout = null;

    // Removing the listeners stops the views from referring to the activity after unbinding.
    viewFavEdit.setOnClickListener(null);
    viewFavEdit = null;
    viewChooseBtn.setOnClickListener(null);
    viewChooseBtn = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewFavBack.setOnClickListener(null);
    viewFavBack = null;

    this.target = null;
  }
}

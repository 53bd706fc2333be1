/*
 * Wires a PlayRecordActivity to its layout. It fills the recycler view, three text-button fields
 * and the bottom bar, and routes clicks on edit, choose, delete and back to the activity's
 * onClick. The four clickable views are kept in private fields so that unbind can remove their
 * listeners after nulling the activity's fields. A second unbind throws.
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

public class PlayRecordActivity_ViewBinding<T extends PlayRecordActivity> implements Unbinder {
  protected T target;

  private View editView;

  private View chooseView;

  private View deleteView;

  private View backView;

  @UiThread
  public PlayRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.record_recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    View view;
    // The view is looked up once and then cast, because it serves both as a field and as a click
    // source; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.record_edit, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = Utils.castView(view, R.id.record_edit, "field 'mBtnEdit'", TextView.class);
    editView = view;
    // The target parameter is final so this anonymous listener can capture it;
    // DebouncingOnClickListener filters out repeated clicks arriving in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_btn, "field 'mChooseBtn' and method 'onClick'");
    target.mChooseBtn = Utils.castView(view, R.id.choose_btn, "field 'mChooseBtn'", TextView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.controll, "field 'mBottomLayout'", LinearLayout.class);
    // The back view has no field in the activity, so it is only found, not cast, and is stored
    // here solely so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.record_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mBtnEdit = null;
    target.mChooseBtn = null;
    target.mDeleteBtn = null;
    target.mBottomLayout = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listeners after unbinding.
    editView.setOnClickListener(null);
    editView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

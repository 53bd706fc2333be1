/*
 * Connects ReplyListActivity's view fields and click handlers to a layout. The constructor looks
 * up each required view by id in source, stores it on target, and routes taps on the send and back
 * views to onViewClicked through debouncing listeners. unbind reverses this and can run only once.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;

public class ReplyListActivity_ViewBinding<T extends ReplyListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View backView;

  private View sendView;

  @UiThread
  public ReplyListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.mTitleBarNameTV, "field 'mTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mCommentET = Utils.findRequiredViewAsType(source, R.id.mCommentET, "field 'mCommentET'", EditText.class);
    // The send view is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.mSendTV, "field 'mSendTV' and method 'onViewClicked'");
    target.mSendTV = Utils.castView(view, R.id.mSendTV, "field 'mSendTV'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommentLL = Utils.findRequiredViewAsType(source, R.id.mCommentLL, "field 'mCommentLL'", LinearLayout.class);
    // The back view has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.mBackIV, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTV = null;
    target.mRecyclerView = null;
    target.mCommentET = null;
    target.mSendTV = null;
    target.mCommentLL = null;

    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target marks the binding as released.
    this.target = null;
  }
}

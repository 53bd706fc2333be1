/*
 * Connects HotArticleActivity's view fields and click method to its inflated layout. The
 * constructor looks up each required view by id, casts it, and assigns the activity's fields. It
 * also routes clicks on the send and back views to onViewClicked through debouncing listeners.
 * unbind reverses this by clearing the fields and both listeners, and it throws if called a second
 * time.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class HotArticleActivity_ViewBinding<T extends HotArticleActivity> implements Unbinder {
  protected T target;

  private View sendView;

  private View backView;

  @UiThread
  public HotArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBarNameTV = Utils.findRequiredViewAsType(source, R.id.mTitleBarNameTV, "field 'mTitleBarNameTV'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.mCommentET = Utils.findRequiredViewAsType(source, R.id.mCommentET, "field 'mCommentET'", EditText.class);
    // The description string appears in the error message that ButterKnife raises when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.mSendTV, "field 'mSendTV' and method 'onViewClicked'");
    target.mSendTV = Utils.castView(view, R.id.mSendTV, "field 'mSendTV'", TextView.class);
    sendView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap on send
    // fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommentLL = Utils.findRequiredViewAsType(source, R.id.mCommentLL, "field 'mCommentLL'", LinearLayout.class);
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
    // Calling unbind a second time throws, because this.target is cleared at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarNameTV = null;
    target.mListView = null;
    target.mCommentET = null;
    target.mSendTV = null;
    target.mCommentLL = null;

    // The two views are kept in fields so their listeners can be removed here.
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

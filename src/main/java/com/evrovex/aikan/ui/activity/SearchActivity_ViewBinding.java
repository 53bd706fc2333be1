/*
 * Binds the search screen's views to a SearchActivity. The constructor looks up each view by id in
 * the source view and stores it in the matching field of the target; unbind sets those fields back
 * to null. The quoted field names appear only in the error ButterKnife raises when a required view
 * is missing or has the wrong type.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups cast the view to the field's class. search_empty and mNestedScrollView use the
    // untyped lookup because their fields are plain View.
    target.mInput = Utils.findRequiredViewAsType(source, R.id.mInput, "field 'mInput'", EditText.class);
    target.mTabDelete = Utils.findRequiredViewAsType(source, R.id.mTabDelete, "field 'mTabDelete'", ImageView.class);
    target.mHistoryDelete = Utils.findRequiredViewAsType(source, R.id.mHistoryDelete, "field 'mHistoryDelete'", ImageView.class);
    target.history_flow = Utils.findRequiredViewAsType(source, R.id.history_flow, "field 'history_flow'", TagFlowLayout.class);
    target.mSearchResultList = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'mSearchResultList'", XRecyclerView.class);
    target.mRecommendList = Utils.findRequiredViewAsType(source, R.id.search_recommend_list, "field 'mRecommendList'", ListView.class);
    target.mSearchEmpty = Utils.findRequiredView(source, R.id.search_empty, "field 'mSearchEmpty'");
    target.mOriginContent = Utils.findRequiredViewAsType(source, R.id.mOriginContent, "field 'mOriginContent'", LinearLayout.class);
    target.mDownIv = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mDownIv'", ImageView.class);
    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.mHotRecyclerView, "field 'mHotRecyclerView'", XRecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mAdHisContainer = Utils.findRequiredViewAsType(source, R.id.ad_history_container, "field 'mAdHisContainer'", ViewGroup.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredView(source, R.id.mNestedScrollView, "field 'mNestedScrollView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the references to the views; SearchActivity.saveHistory checks
    // history_flow for null and skips its work once this has run.
    target.mInput = null;
    target.mTabDelete = null;
    target.mHistoryDelete = null;
    target.history_flow = null;
    target.mSearchResultList = null;
    target.mRecommendList = null;
    target.mSearchEmpty = null;
    target.mOriginContent = null;
    target.mDownIv = null;
    target.mHotRecyclerView = null;
    target.mBack = null;
    target.mAdHisContainer = null;
    target.mSearch = null;
    target.mNestedScrollView = null;

    this.target = null;
  }
}

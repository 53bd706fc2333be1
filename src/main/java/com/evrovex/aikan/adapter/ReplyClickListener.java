/*
 * Click listener that captures a reply when its row is bound and passes it, with the clicked view,
 * to ReplyListAdapter.onReplyClick.
 */
package com.evrovex.aikan.adapter;

import android.view.View;

import com.evrovex.aikan.entity.ReplyListEntity;

final class ReplyClickListener implements View.OnClickListener {
  private final ReplyListAdapter adapter;

  private final ReplyListEntity.DataBean bean;

  private ReplyClickListener(ReplyListAdapter adapter, ReplyListEntity.DataBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener create(ReplyListAdapter adapter,
      ReplyListEntity.DataBean bean) {
    return new ReplyClickListener(adapter, bean);
  }

  @Override
  public void onClick(View p0) {
        // Uses the reply captured at bind time, not the item at the row's current position.
        adapter.onReplyClick(bean, p0);
  }
}

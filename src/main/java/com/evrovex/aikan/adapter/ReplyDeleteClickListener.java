/*
 * Click listener that captures a reply when its row is bound and passes it, with the clicked view,
 * to ReplyListAdapter.onDeleteClick.
 */
package com.evrovex.aikan.adapter;

import android.view.View;

import com.evrovex.aikan.entity.ReplyListEntity;

final class ReplyDeleteClickListener implements View.OnClickListener {
  private final ReplyListAdapter adapter;

  private final ReplyListEntity.DataBean bean;

  private ReplyDeleteClickListener(ReplyListAdapter adapter, ReplyListEntity.DataBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener create(ReplyListAdapter adapter,
      ReplyListEntity.DataBean bean) {
    return new ReplyDeleteClickListener(adapter, bean);
  }

  @Override
  public void onClick(View p0) {
        // Fires even when the delete view is hidden, because the view only exposes it when it is
        // visible.
        adapter.onDeleteClick(bean, p0);
  }
}

/*
 * Click listener that passes the clicked View to onCommentClick on the captured ReplyListActivity;
 * several views can share one instance.
 */
package com.evrovex.aikan.ui.activity;

import android.view.View;


final class ReplyCommentClickListener implements View.OnClickListener {

  private final ReplyListActivity activity;

  private ReplyCommentClickListener(ReplyListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ReplyListActivity activity) {
    return new ReplyCommentClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onCommentClick(v);
  }
}

/*
 * Completes a reply by passing the captured dialog, the text fixed at creation and the response
 * cast to CommentReplyEntity to onReplySuccess.
 */
package com.evrovex.aikan.ui.activity;

import android.app.AlertDialog;

import com.evrovex.aikan.entity.CommentReplyEntity;


import rx.functions.Action1;

final class ReplySuccessAction implements Action1 {

  private final ReplyListActivity activity;
  private final AlertDialog dialog;
  /**
   * Fixed per instance, so each reply sent needs a new action from create.
   */
  private final String content;

  private ReplySuccessAction(ReplyListActivity activity, AlertDialog dialog,
      String content) {
    this.activity = activity;
    this.dialog = dialog;
    this.content = content;
  }

  public static Action1 create(ReplyListActivity activity, AlertDialog dialog,
      String content) {
    return new ReplySuccessAction(activity, dialog, content);
  }

  @Override
  public void call(Object entity) {
    activity.onReplySuccess(dialog, content, (CommentReplyEntity) entity);
  }
}

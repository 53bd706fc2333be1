package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.SendCommentEntity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Keeps the submitted text fixed at creation. Every emitted result is handed to the activity
 * together with that same string.
 */
final class SendCommentAction implements Action1 {

  private final LinesDetailActivity activity;
  private final String content;

  private SendCommentAction(LinesDetailActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  public static Action1 create(LinesDetailActivity activity, String content) {
    return new SendCommentAction(activity, content);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object entity) {
    activity.handleSendResult(content, (SendCommentEntity) entity);
  }
}

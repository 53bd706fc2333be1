/*
 * Routes comment-send errors to the static LinesDetailActivity.onSendError through one shared
 * instance that captures nothing.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class SendCommentErrorAction implements Action1 {
  private static final SendCommentErrorAction INSTANCE = new SendCommentErrorAction();

  private SendCommentErrorAction() {
    super();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object entity) {
    LinesDetailActivity.onSendError((Throwable) entity);
  }
}

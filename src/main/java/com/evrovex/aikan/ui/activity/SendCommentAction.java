package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.SendCommentEntity;


import rx.functions.Action1;

/**
 * Keeps the submitted text fixed at creation. Every emitted result is handed to the activity
 * together with that same string, because Action1 delivers only the server response and
 * handleSendResult / showCommentResult need both.
 */
final class SendCommentAction implements Action1 {

  private final LinesDetailActivity activity;
  private final HotArticleActivity articleActivity;
  private final String content;

  private SendCommentAction(LinesDetailActivity activity, HotArticleActivity articleActivity, String content) {
    this.activity = activity;
    this.articleActivity = articleActivity;
    this.content = content;
  }

  public static Action1 create(LinesDetailActivity activity, String content) {
    return new SendCommentAction(activity, null, content);
  }

  public static Action1<SendCommentEntity> create(HotArticleActivity activity, String content) {
    return new SendCommentAction(null, activity, content);
  }

  @Override
  public void call(Object entity) {
    if (activity != null) {
      activity.handleSendResult(content, (SendCommentEntity) entity);
    } else {
      articleActivity.showCommentResult(content, (SendCommentEntity) entity);
    }
  }
}

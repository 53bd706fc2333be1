/*
 * Delivers a sent-comment response to HotVideoNewActivity.onCommentSent together with the text
 * captured at creation, because Action1 passes on only the response.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.SendCommentEntity;


import rx.functions.Action1;

final class HotVideoCommentSentAction implements Action1 {

  private final HotVideoNewActivity activity;
  /**
   * Fixed per instance, so each comment sent needs its own action from create.
   */
  private final String content;

  private HotVideoCommentSentAction(HotVideoNewActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  public static Action1 create(HotVideoNewActivity activity, String content) {
    return new HotVideoCommentSentAction(activity, content);
  }

  @Override
  public void call(Object entity) {
    activity.onCommentSent(content, (SendCommentEntity) entity);
  }
}

/*
 * Adapts an RxJava Action1 so a BaodianDetailEntity result reaches
 * HotVideoActivity.onCommentSubmitted together with the comment string captured by forDetail.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.BaodianDetailEntity;

import rx.functions.Action1;

final class HotVideoDetailCallback implements Action1 {
  private final HotVideoActivity activity;
  /**
   * Fixed at creation, so each instance pairs its results with one comment text only.
   */
  private final String comment;

  private HotVideoDetailCallback(HotVideoActivity activity, String comment) {
    this.activity = activity;
    this.comment = comment;
  }

  public static Action1 forDetail(HotVideoActivity activity, String comment) {
    return new HotVideoDetailCallback(activity, comment);
  }

  @Override
  public void call(Object object) {
    activity.onCommentSubmitted(comment, (BaodianDetailEntity) object);
  }
}

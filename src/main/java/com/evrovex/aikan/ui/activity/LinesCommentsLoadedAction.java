/*
 * Hands each loaded comment page, cast to LinesCommentEntity, to onCommentsLoaded on the
 * LinesDetailActivity captured by create.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.LinesCommentEntity;


import rx.functions.Action1;

final class LinesCommentsLoadedAction implements Action1 {

  private final LinesDetailActivity activity;

  private LinesCommentsLoadedAction(LinesDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesDetailActivity activity) {
    return new LinesCommentsLoadedAction(activity);
  }

  @Override
  public void call(Object entity) {
    // The activity reference is held for the action's lifetime, so the callback reaches that same
    // instance.
    activity.onCommentsLoaded((LinesCommentEntity) entity);
  }
}

/*
 * Sends an Rx error item to onLoadError on the LinesDetailActivity given to create.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class LinesCommentErrorAction implements Action1 {

  private final LinesDetailActivity activity;

  private LinesCommentErrorAction(LinesDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesDetailActivity activity) {
    return new LinesCommentErrorAction(activity);
  }

  @Override
  public void call(Object entity) {
    // The cast means any non-Throwable item fails with ClassCastException first.
    activity.onLoadError((Throwable) entity);
  }
}

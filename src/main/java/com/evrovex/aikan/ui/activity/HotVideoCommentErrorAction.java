/*
 * Adapts an Rx error callback to onCommentSendError on the HotVideoNewActivity passed to create.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class HotVideoCommentErrorAction implements Action1 {

  private final HotVideoNewActivity activity;

  private HotVideoCommentErrorAction(HotVideoNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HotVideoNewActivity activity) {
    return new HotVideoCommentErrorAction(activity);
  }

  @Override
  public void call(Object entity) {
    // An item that is not a Throwable throws ClassCastException before the activity is called.
    activity.onCommentSendError((Throwable) entity);
  }
}

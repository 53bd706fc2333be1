/*
 * Routes each Throwable emitted to this Action1 into HotVideoActivity.onCommentSubmitError on the
 * activity captured by forError; other value types fail the cast.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class HotVideoErrorCallback implements Action1 {
  private final HotVideoActivity activity;

  private HotVideoErrorCallback(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static Action1 forError(HotVideoActivity activity) {
    return new HotVideoErrorCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onCommentSubmitError((Throwable) object);
  }
}

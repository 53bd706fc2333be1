/*
 * Routes each Throwable emitted to this Action1 into HotVideoActivity.onCommentsError; a value of
 * another type fails the cast with ClassCastException.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class HotVideoCommentsErrorCallback implements Action1 {
  private final HotVideoActivity activity;

  private HotVideoCommentsErrorCallback(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static Action1 forError(HotVideoActivity activity) {
    return new HotVideoCommentsErrorCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onCommentsError((Throwable) object);
  }
}

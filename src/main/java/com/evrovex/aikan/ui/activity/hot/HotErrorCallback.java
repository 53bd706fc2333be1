/*
 * Routes each Throwable emitted to this Action1 into HotActivity.handleError on the activity
 * captured by forError; other value types fail the cast.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class HotErrorCallback implements Action1 {
  private final HotActivity activity;

  private HotErrorCallback(HotActivity activity) {
    this.activity = activity;
  }

  public static Action1 forError(HotActivity activity) {
    return new HotErrorCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.handleError((Throwable) object);
  }
}

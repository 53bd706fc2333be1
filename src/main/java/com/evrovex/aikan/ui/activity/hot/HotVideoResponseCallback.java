/*
 * Adapts an RxJava Action1 so each CommonResponse value reaches HotVideoActivity.onCollectResult
 * on the activity captured by forResponse; other value types fail the cast.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.CommonResponse;

import rx.functions.Action1;

final class HotVideoResponseCallback implements Action1 {
  private final HotVideoActivity activity;

  private HotVideoResponseCallback(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static Action1 forResponse(HotVideoActivity activity) {
    return new HotVideoResponseCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onCollectResult((CommonResponse) object);
  }
}

/*
 * Casts each emitted value to YingpingEntity and passes it to HotVideoActivity.onCommentsLoaded,
 * so a subscription delivers loaded comments to the activity captured by forYingping.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.YingpingEntity;

import rx.functions.Action1;

final class HotVideoYingpingCallback implements Action1 {
  private final HotVideoActivity activity;

  private HotVideoYingpingCallback(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static Action1 forYingping(HotVideoActivity activity) {
    return new HotVideoYingpingCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onCommentsLoaded((YingpingEntity) object);
  }
}

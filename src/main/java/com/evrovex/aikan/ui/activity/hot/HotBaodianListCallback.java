/*
 * Adapts an RxJava Action1 for HotActivity: each emitted value is cast to BaodianListEntity and
 * given to handleData on the activity passed to forBaodianList.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.BaodianListEntity;

import rx.functions.Action1;

final class HotBaodianListCallback implements Action1 {
  private final HotActivity activity;

  private HotBaodianListCallback(HotActivity activity) {
    this.activity = activity;
  }

  public static Action1 forBaodianList(HotActivity activity) {
    return new HotBaodianListCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.handleData((BaodianListEntity) object);
  }
}

/*
 * Casts each emitted value to BaodianDetailEntity and passes it to
 * HotVideoActivity.onDetailLoaded; unlike HotVideoDetailCallback it carries no comment text.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.BaodianDetailEntity;

import rx.functions.Action1;

final class HotVideoDetailSuccessCallback implements Action1 {
  private final HotVideoActivity activity;

  private HotVideoDetailSuccessCallback(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static Action1 forDetail(HotVideoActivity activity) {
    return new HotVideoDetailSuccessCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onDetailLoaded((BaodianDetailEntity) object);
  }
}

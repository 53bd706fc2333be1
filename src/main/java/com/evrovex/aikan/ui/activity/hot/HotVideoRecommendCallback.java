/*
 * Casts each emitted value to VideoRecommendEntity and passes it to
 * HotVideoActivity.onRecommendLoaded on the activity captured by forRecommend; other value types
 * fail the cast.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.VideoRecommendEntity;

import rx.functions.Action1;

final class HotVideoRecommendCallback implements Action1 {
  private final HotVideoActivity activity;

  private HotVideoRecommendCallback(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static Action1 forRecommend(HotVideoActivity activity) {
    return new HotVideoRecommendCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onRecommendLoaded((VideoRecommendEntity) object);
  }
}

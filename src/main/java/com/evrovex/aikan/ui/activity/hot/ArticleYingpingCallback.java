/*
 * Casts each emitted value to YingpingEntity and passes it to ArticleActivity.onCommentsLoaded, so
 * a subscription delivers loaded comments to the activity captured by forYingping.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.YingpingEntity;

import rx.functions.Action1;

final class ArticleYingpingCallback implements Action1 {
  private final ArticleActivity activity;

  private ArticleYingpingCallback(ArticleActivity activity) {
    this.activity = activity;
  }

  public static Action1 forYingping(ArticleActivity activity) {
    return new ArticleYingpingCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onCommentsLoaded((YingpingEntity) object);
  }
}

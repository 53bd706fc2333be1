/*
 * Routes each Throwable emitted to this Action1 into ArticleActivity.onZanError on the activity
 * captured by forError; other value types fail the cast.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class ArticleZanErrorCallback implements Action1 {
  private final ArticleActivity activity;

  private ArticleZanErrorCallback(ArticleActivity activity) {
    this.activity = activity;
  }

  public static Action1 forError(ArticleActivity activity) {
    return new ArticleZanErrorCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onZanError((Throwable) object);
  }
}

/*
 * Routes each Throwable emitted to this Action1 into ArticleActivity.onCommentsLoadError on the
 * activity given to forError; other value types fail the cast.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class ArticleFailureCallback implements Action1 {
  private final ArticleActivity activity;

  private ArticleFailureCallback(ArticleActivity activity) {
    this.activity = activity;
  }

  public static Action1 forError(ArticleActivity activity) {
    return new ArticleFailureCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onCommentsLoadError((Throwable) object);
  }
}

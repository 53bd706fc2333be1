/*
 * Routes each Throwable emitted to this Action1 into ArticleActivity.onCommentSubmitError; a value
 * of any other type fails the cast with ClassCastException.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class ArticleErrorCallback implements Action1 {
  private final ArticleActivity activity;

  private ArticleErrorCallback(ArticleActivity activity) {
    this.activity = activity;
  }

  public static Action1 forError(ArticleActivity activity) {
    return new ArticleErrorCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onCommentSubmitError((Throwable) object);
  }
}

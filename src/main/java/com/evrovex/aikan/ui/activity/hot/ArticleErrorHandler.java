/*
 * Stateless Action1 shared through one static instance; it passes each Throwable to the static
 * ArticleActivity.logError, so it needs no activity reference.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class ArticleErrorHandler implements Action1 {
  private static final ArticleErrorHandler INSTANCE = new ArticleErrorHandler();

  private ArticleErrorHandler() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    ArticleActivity.logError((Throwable) object);
  }
}

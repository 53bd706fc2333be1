/*
 * Adapts an RxJava Action1 to ArticleActivity: each emitted value is cast to ArticleEntity and
 * handed to onArticleLoaded on the activity held since construction.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.ArticleEntity;

import rx.functions.Action1;

final class ArticleDataCallback implements Action1 {
  private final ArticleActivity activity;

  private ArticleDataCallback(ArticleActivity activity) {
    this.activity = activity;
  }

  public static Action1 forArticle(ArticleActivity activity) {
    return new ArticleDataCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onArticleLoaded((ArticleEntity) object);
  }
}

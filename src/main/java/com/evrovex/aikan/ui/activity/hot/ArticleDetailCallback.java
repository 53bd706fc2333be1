/*
 * Adapts an RxJava Action1 so that a BaodianDetailEntity result reaches
 * ArticleActivity.onCommentSubmitted together with the comment string captured when forDetail
 * built the callback.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.BaodianDetailEntity;

import rx.functions.Action1;

final class ArticleDetailCallback implements Action1 {
  private final ArticleActivity activity;
  private final String comment;

  private ArticleDetailCallback(ArticleActivity activity, String comment) {
    this.activity = activity;
    // Fixed at creation, so every call passes this same string and one instance serves one comment
    // text.
    this.comment = comment;
  }

  public static Action1 forDetail(ArticleActivity activity, String comment) {
    return new ArticleDetailCallback(activity, comment);
  }

  @Override
  public void call(Object object) {
    activity.onCommentSubmitted(comment, (BaodianDetailEntity) object);
  }
}

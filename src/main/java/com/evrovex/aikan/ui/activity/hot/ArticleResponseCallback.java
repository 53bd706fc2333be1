/*
 * Adapts an RxJava Action1 so each CommonResponse value reaches ArticleActivity.onZanResult; the
 * constructor is private, so forResponse is the only way to build one.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.CommonResponse;

import rx.functions.Action1;

final class ArticleResponseCallback implements Action1 {
  private final ArticleActivity activity;

  private ArticleResponseCallback(ArticleActivity activity) {
    this.activity = activity;
  }

  public static Action1 forResponse(ArticleActivity activity) {
    return new ArticleResponseCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onZanResult((CommonResponse) object);
  }
}

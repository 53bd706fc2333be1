/*
 * Routes keyword-load errors to the static SearchActivity.onKeywordError through one shared
 * instance that holds no activity reference.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class KeywordErrorHandlers implements Action1 {
  private static final KeywordErrorHandlers INSTANCE = new KeywordErrorHandlers();

  private KeywordErrorHandlers() {
    super();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object entity) {
    SearchActivity.onKeywordError((Throwable) entity);
  }
}

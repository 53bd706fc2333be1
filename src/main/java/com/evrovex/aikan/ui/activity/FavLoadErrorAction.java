/*
 * Forwards an error item to the static FavActivity.logLoadError; one shared instance serves all
 * callers because it holds no state.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class FavLoadErrorAction implements Action1 {
  private static final FavLoadErrorAction INSTANCE = new FavLoadErrorAction();

  private FavLoadErrorAction() {
    super();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object entity) {
    FavActivity.logLoadError((Throwable) entity);
  }
}

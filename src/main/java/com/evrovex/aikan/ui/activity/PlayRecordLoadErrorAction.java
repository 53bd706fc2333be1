/*
 * Sends load errors to the static PlayRecordActivity.ignoreLoadError through one reused instance
 * that holds no state.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class PlayRecordLoadErrorAction implements Action1 {
  private static final PlayRecordLoadErrorAction INSTANCE = new PlayRecordLoadErrorAction();

  private PlayRecordLoadErrorAction() {
    super();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object entity) {
    PlayRecordActivity.ignoreLoadError((Throwable) entity);
  }
}

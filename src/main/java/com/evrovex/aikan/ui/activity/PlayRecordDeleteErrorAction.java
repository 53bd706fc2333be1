/*
 * Sends delete errors to the static PlayRecordActivity.ignoreDeleteError through one reused
 * instance that holds no state.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class PlayRecordDeleteErrorAction implements Action1 {
  private static final PlayRecordDeleteErrorAction INSTANCE = new PlayRecordDeleteErrorAction();

  private PlayRecordDeleteErrorAction() {
    super();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object entity) {
    PlayRecordActivity.ignoreDeleteError((Throwable) entity);
  }
}

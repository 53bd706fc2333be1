/*
 * Passes detail-load errors to the static LinesDetailActivity.onDetailError through a single
 * shared instance that captures nothing.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class LinesDetailErrorAction implements Action1 {
  private static final LinesDetailErrorAction INSTANCE = new LinesDetailErrorAction();

  private LinesDetailErrorAction() {
    super();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object entity) {
    LinesDetailActivity.onDetailError((Throwable) entity);
  }
}

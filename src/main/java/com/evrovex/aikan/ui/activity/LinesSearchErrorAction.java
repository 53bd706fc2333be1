/*
 * Sends search errors to the static LinesVideoSearchActivity.logSearchError; one stateless
 * instance is reused by every subscriber.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class LinesSearchErrorAction implements Action1 {
  private static final LinesSearchErrorAction INSTANCE = new LinesSearchErrorAction();

  private LinesSearchErrorAction() {
    super();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object entity) {
    LinesVideoSearchActivity.logSearchError((Throwable) entity);
  }
}

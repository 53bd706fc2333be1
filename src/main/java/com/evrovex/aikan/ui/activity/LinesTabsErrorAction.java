/*
 * Forwards tab-load errors to the static LinesVideoSearchActivity.logTabsError through a single
 * shared, stateless instance.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class LinesTabsErrorAction implements Action1 {
  private static final LinesTabsErrorAction INSTANCE = new LinesTabsErrorAction();

  private LinesTabsErrorAction() {
    super();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object entity) {
    LinesVideoSearchActivity.logTabsError((Throwable) entity);
  }
}

/*
 * Shared, stateless error handler that forwards each Throwable from a theme request to
 * ThemeRepository.onRequestThemeError; one instance serves every subscription.
 */
package com.evrovex.aikan.utils;

import rx.functions.Action1;

final class ThemeErrorAction implements Action1<Throwable> {

  private static final ThemeErrorAction instance = new ThemeErrorAction();

  private ThemeErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return instance;
  }

  @Override
  public void call(final Throwable throwable) {
    ThemeRepository.onRequestThemeError(throwable);
  }
}

/*
 * Shared, stateless error handler for the "99" report request that forwards each Throwable to
 * ThemeRepository.onType99Error on the main thread.
 */
package com.evrovex.aikan.utils;

import rx.functions.Action1;

final class Type99ErrorAction implements Action1<Throwable> {

  private static final Type99ErrorAction instance = new Type99ErrorAction();

  private Type99ErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return instance;
  }

  @Override
  public void call(final Throwable throwable) {
    ThemeRepository.onType99Error(throwable);
  }
}

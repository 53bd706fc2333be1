/*
 * Shared, stateless error handler for the "55" report request that forwards each Throwable to
 * ThemeRepository.onType55Error on the main thread.
 */
package com.evrovex.aikan.utils;

import rx.functions.Action1;

final class Type55ErrorAction implements Action1<Throwable> {

  private static final Type55ErrorAction instance = new Type55ErrorAction();

  private Type55ErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return instance;
  }

  @Override
  public void call(final Throwable throwable) {
    ThemeRepository.onType55Error(throwable);
  }
}

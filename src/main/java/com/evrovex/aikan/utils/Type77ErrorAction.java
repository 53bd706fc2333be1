/*
 * Shared, stateless error handler for the "77" report request that forwards each Throwable to
 * ThemeRepository.onType77Error on the main thread.
 */
package com.evrovex.aikan.utils;

import rx.functions.Action1;

final class Type77ErrorAction implements Action1<Throwable> {

  private static final Type77ErrorAction instance = new Type77ErrorAction();

  private Type77ErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return instance;
  }

  @Override
  public void call(final Throwable throwable) {
    ThemeRepository.onType77Error(throwable);
  }
}

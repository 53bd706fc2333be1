/*
 * Shared, stateless error handler for the "66" report request that forwards each Throwable to
 * ThemeRepository.onType66Error on the main thread.
 */
package com.evrovex.aikan.utils;

import rx.functions.Action1;

final class Type66ErrorAction implements Action1<Throwable> {

  private static final Type66ErrorAction instance = new Type66ErrorAction();

  private Type66ErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return instance;
  }

  @Override
  public void call(final Throwable throwable) {
    ThemeRepository.onType66Error(throwable);
  }
}

/*
 * Shared stateless Action1 that hands each Throwable to the static
 * HotVideoActivity.printStackTrace; HotVideoStackTraceHandler calls the same method.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class HotVideoMainErrorHandler implements Action1 {
  private static final HotVideoMainErrorHandler INSTANCE = new HotVideoMainErrorHandler();

  private HotVideoMainErrorHandler() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    HotVideoActivity.printStackTrace((Throwable) object);
  }
}

/*
 * Shared stateless Action1 whose single static instance passes each Throwable to the static
 * HotVideoActivity.printStackTraceAlt.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class HotVideoErrorHandler implements Action1 {
  private static final HotVideoErrorHandler INSTANCE = new HotVideoErrorHandler();

  private HotVideoErrorHandler() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    HotVideoActivity.printStackTraceAlt((Throwable) object);
  }
}

/*
 * Shared stateless Action1 whose single static instance passes each Throwable to the static
 * HotVideoActivity.printStackTraceLast.
 */
package com.evrovex.aikan.ui.activity.hot;

import rx.functions.Action1;

final class HotVideoLastErrorHandler implements Action1 {
  private static final HotVideoLastErrorHandler INSTANCE = new HotVideoLastErrorHandler();

  private HotVideoLastErrorHandler() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    HotVideoActivity.printStackTraceLast((Throwable) object);
  }
}

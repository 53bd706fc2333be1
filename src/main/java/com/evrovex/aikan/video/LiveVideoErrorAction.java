/*
 * Forwards each error it receives to LiveVideoActivity's static detail error handler, sharing one
 * instance because it holds no state.
 */
package com.evrovex.aikan.video;

import rx.functions.Action1;

final class LiveVideoErrorAction implements Action1 {
  private static final LiveVideoErrorAction INSTANCE = new LiveVideoErrorAction();

  private LiveVideoErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    LiveVideoActivity.handleDetailError((Throwable) object);
  }
}

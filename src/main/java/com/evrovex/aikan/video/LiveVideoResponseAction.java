/*
 * Passes each CommonResponse it receives to LiveVideoActivity's static detail response handler. It
 * shares one instance because it holds no state.
 */
package com.evrovex.aikan.video;

import com.evrovex.aikan.entity.CommonResponse;

import rx.functions.Action1;

final class LiveVideoResponseAction implements Action1 {
  private static final LiveVideoResponseAction INSTANCE = new LiveVideoResponseAction();

  private LiveVideoResponseAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    LiveVideoActivity.handleDetailResponse((CommonResponse) object);
  }
}

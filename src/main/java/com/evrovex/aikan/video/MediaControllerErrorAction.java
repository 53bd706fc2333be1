package com.evrovex.aikan.video;

import rx.functions.Action1;

/**
 * Stateless, so one instance is shared; load errors are printed.
 */
final class MediaControllerErrorAction implements Action1 {
  private static final MediaControllerErrorAction INSTANCE = new MediaControllerErrorAction();

  private MediaControllerErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    ((Throwable) object).printStackTrace();
  }
}

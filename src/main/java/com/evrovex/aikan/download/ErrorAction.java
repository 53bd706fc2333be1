/*
 * A single shared Rx error callback that passes whatever it receives to
 * VideoDownloadService.logError.
 */
package com.evrovex.aikan.download;


import rx.functions.Action1;

final class ErrorAction implements Action1 {
  private static final ErrorAction INSTANCE = new ErrorAction();

  private ErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object arg) {
    VideoDownloadService.logError((Throwable) arg);
  }
}

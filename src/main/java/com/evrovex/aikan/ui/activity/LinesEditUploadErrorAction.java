/*
 * Routes upload errors to onUploadError on the LinesEditActivity passed to create.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class LinesEditUploadErrorAction implements Action1 {

  private final LinesEditActivity activity;

  private LinesEditUploadErrorAction(LinesEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesEditActivity activity) {
    return new LinesEditUploadErrorAction(activity);
  }

  @Override
  public void call(Object entity) {
    // A non-Throwable item throws ClassCastException instead of reaching onUploadError.
    activity.onUploadError((Throwable) entity);
  }
}

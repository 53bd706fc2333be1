/*
 * Passes the upload-token response, cast to QiNiuEntity, to onUploadTokenReceived on the
 * LinesEditActivity given to create.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.QiNiuEntity;


import rx.functions.Action1;

final class UploadTokenAction implements Action1 {

  private final LinesEditActivity activity;

  private UploadTokenAction(LinesEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesEditActivity activity) {
    return new UploadTokenAction(activity);
  }

  @Override
  public void call(Object entity) {
    // Any other item type throws ClassCastException before the activity runs.
    activity.onUploadTokenReceived((QiNiuEntity) entity);
  }
}

/*
 * Delivers the submit response, cast to LinesAddEntity, to onSubmitResult on the LinesEditActivity
 * captured by create.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.LinesAddEntity;


import rx.functions.Action1;

final class LinesSubmitResultAction implements Action1 {

  private final LinesEditActivity activity;

  private LinesSubmitResultAction(LinesEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesEditActivity activity) {
    return new LinesSubmitResultAction(activity);
  }

  @Override
  public void call(Object entity) {
    // Any other item type throws ClassCastException before the activity is reached.
    activity.onSubmitResult((LinesAddEntity) entity);
  }
}

/*
 * Passes submit errors, cast to Throwable, to onSubmitError on the LinesEditActivity given to
 * create.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class LinesSubmitErrorAction implements Action1 {

  private final LinesEditActivity activity;

  private LinesSubmitErrorAction(LinesEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesEditActivity activity) {
    return new LinesSubmitErrorAction(activity);
  }

  @Override
  public void call(Object entity) {
    // A non-Throwable item throws ClassCastException first.
    activity.onSubmitError((Throwable) entity);
  }
}

/*
 * Forwards a CategoryHolder event to onVideoChosen on the captured LinesEditActivity.
 */
package com.evrovex.aikan.ui.activity;



import rx.functions.Action1;

final class LinesEditVideoChosenAction implements Action1 {

  private final LinesEditActivity activity;

  private LinesEditVideoChosenAction(LinesEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesEditActivity activity) {
    return new LinesEditVideoChosenAction(activity);
  }

  @Override
  public void call(Object entity) {
    // The cast is unchecked at compile time because Action1 is raw, so a mismatched event fails
    // here at runtime.
    activity.onVideoChosen((com.evrovex.aikan.event.CategoryHolder) entity);
  }
}

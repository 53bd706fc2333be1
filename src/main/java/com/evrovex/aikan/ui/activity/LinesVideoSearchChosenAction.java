/*
 * Forwards a CategoryHolder event to onVideoChosen on the captured LinesVideoSearchActivity.
 */
package com.evrovex.aikan.ui.activity;



import rx.functions.Action1;

final class LinesVideoSearchChosenAction implements Action1 {

  private final LinesVideoSearchActivity activity;

  private LinesVideoSearchChosenAction(LinesVideoSearchActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesVideoSearchActivity activity) {
    return new LinesVideoSearchChosenAction(activity);
  }

  @Override
  public void call(Object entity) {
    // The raw Action1 defers type checking, so an event of another type fails at this cast.
    activity.onVideoChosen((com.evrovex.aikan.event.CategoryHolder) entity);
  }
}

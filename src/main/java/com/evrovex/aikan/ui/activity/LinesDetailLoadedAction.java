/*
 * Delivers the detail response, cast to LinesDetailEntity, to onDetailLoaded on the
 * LinesDetailActivity given to create.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.LinesDetailEntity;


import rx.functions.Action1;

final class LinesDetailLoadedAction implements Action1 {

  private final LinesDetailActivity activity;

  private LinesDetailLoadedAction(LinesDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesDetailActivity activity) {
    return new LinesDetailLoadedAction(activity);
  }

  @Override
  public void call(Object entity) {
    // Another item type throws ClassCastException before the activity sees it.
    activity.onDetailLoaded((LinesDetailEntity) entity);
  }
}

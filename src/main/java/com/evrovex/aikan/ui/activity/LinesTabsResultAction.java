/*
 * Hands each tab response, cast to VideoTabEntity, to onTabsResult on the LinesVideoSearchActivity
 * passed to create.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.VideoTabEntity;


import rx.functions.Action1;

final class LinesTabsResultAction implements Action1 {

  private final LinesVideoSearchActivity activity;

  private LinesTabsResultAction(LinesVideoSearchActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesVideoSearchActivity activity) {
    return new LinesTabsResultAction(activity);
  }

  @Override
  public void call(Object entity) {
    // A mismatched item throws ClassCastException here, because the raw Action1 allows any Object.
    activity.onTabsResult((VideoTabEntity) entity);
  }
}

/*
 * Delivers each play-record response, cast to PlayRecordEntity, to onRecordsResponse on the
 * PlayRecordActivity given to create.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.PlayRecordEntity;


import rx.functions.Action1;

final class PlayRecordsAction implements Action1 {

  private final PlayRecordActivity activity;

  private PlayRecordsAction(PlayRecordActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PlayRecordActivity activity) {
    return new PlayRecordsAction(activity);
  }

  @Override
  public void call(Object entity) {
    // Another item type throws ClassCastException before the activity runs.
    activity.onRecordsResponse((PlayRecordEntity) entity);
  }
}

/*
 * Passes delete responses, cast to CommonResponse, to the static
 * PlayRecordActivity.onDeleteResponse; one shared instance suffices because nothing is captured.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.CommonResponse;


import rx.functions.Action1;

final class PlayRecordDeleteAction implements Action1 {
  private static final PlayRecordDeleteAction INSTANCE = new PlayRecordDeleteAction();

  private PlayRecordDeleteAction() {
    super();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object entity) {
    PlayRecordActivity.onDeleteResponse((CommonResponse) entity);
  }
}

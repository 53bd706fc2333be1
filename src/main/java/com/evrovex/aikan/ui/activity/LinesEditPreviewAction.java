/*
 * Receives a PositionHolder event and asks the captured LinesEditActivity to preview images
 * through previewImages.
 */
package com.evrovex.aikan.ui.activity;



import rx.functions.Action1;

final class LinesEditPreviewAction implements Action1 {

  private final LinesEditActivity activity;

  private LinesEditPreviewAction(LinesEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LinesEditActivity activity) {
    return new LinesEditPreviewAction(activity);
  }

  @Override
  public void call(Object entity) {
    // The raw Action1 accepts any Object, so a wrong event type fails only here, at the cast.
    activity.previewImages((com.evrovex.aikan.event.PositionHolder) entity);
  }
}

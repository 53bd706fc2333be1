/*
 * Adapts an RxJava Action1 so each CommonResponse reaches HotVideoActivity.onLikeResult together
 * with the liked flag fixed by forBoolean.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.CommonResponse;

import rx.functions.Action1;

final class HotVideoBooleanResponseCallback implements Action1 {
  private final HotVideoActivity activity;
  /**
   * Captured at creation and passed unchanged on every call, so the true and false cases need
   * separate instances.
   */
  private final boolean liked;

  private HotVideoBooleanResponseCallback(HotVideoActivity activity, boolean liked) {
    this.activity = activity;
    this.liked = liked;
  }

  public static Action1 forBoolean(HotVideoActivity activity, boolean liked) {
    return new HotVideoBooleanResponseCallback(activity, liked);
  }

  @Override
  public void call(Object object) {
    activity.onLikeResult(liked, (CommonResponse) object);
  }
}

/*
 * Casts each emitted value to HomeFragmentTopEvent and passes it, with the held HotActivity, to
 * the static method HotActivity.access$3600, which takes the activity as its first argument.
 */
package com.evrovex.aikan.ui.activity.hot;

import com.evrovex.aikan.entity.HomeFragmentTopEvent;

import rx.functions.Action1;

final class HotTopEventCallback implements Action1 {
  private final HotActivity activity;

  private HotTopEventCallback(HotActivity activity) {
    this.activity = activity;
  }

  public static Action1 forTopEvent(HotActivity activity) {
    return new HotTopEventCallback(activity);
  }

  @Override
  public void call(Object object) {
    HotActivity.access$3600(activity, (HomeFragmentTopEvent) object);
  }
}

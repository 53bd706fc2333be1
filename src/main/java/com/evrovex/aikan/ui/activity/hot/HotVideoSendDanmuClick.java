/*
 * View.OnClickListener that forwards the clicked view to HotVideoActivity.onSendDanmuClick on the
 * activity captured by forClick when the listener was built.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.view.View;

final class HotVideoSendDanmuClick implements View.OnClickListener {
  private final HotVideoActivity activity;

  private HotVideoSendDanmuClick(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener forClick(HotVideoActivity activity) {
    return new HotVideoSendDanmuClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSendDanmuClick(view);
  }
}

/*
 * View.OnClickListener that forwards the clicked view to HotVideoActivity.onCollectClick on the
 * activity captured by forClick.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.view.View;

final class HotVideoCollectClick implements View.OnClickListener {
  private final HotVideoActivity activity;

  private HotVideoCollectClick(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener forClick(HotVideoActivity activity) {
    return new HotVideoCollectClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCollectClick(view);
  }
}

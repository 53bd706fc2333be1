/*
 * View.OnClickListener that forwards the clicked view to HotVideoActivity.onShareClick on the
 * activity captured by forClick.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.view.View;

final class HotVideoShareClick implements View.OnClickListener {
  private final HotVideoActivity activity;

  private HotVideoShareClick(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener forClick(HotVideoActivity activity) {
    return new HotVideoShareClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onShareClick(view);
  }
}

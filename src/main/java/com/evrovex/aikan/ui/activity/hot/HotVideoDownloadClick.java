/*
 * View.OnClickListener that forwards the clicked view to HotVideoActivity.onDownloadClick on the
 * activity captured by forClick.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.view.View;

final class HotVideoDownloadClick implements View.OnClickListener {
  private final HotVideoActivity activity;

  private HotVideoDownloadClick(HotVideoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener forClick(HotVideoActivity activity) {
    return new HotVideoDownloadClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onDownloadClick(view);
  }
}

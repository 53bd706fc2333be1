/*
 * Adapts the source-selection popup callback to a LiveVideoActivity. The chosen position goes
 * unchanged to selectSource on the activity given at creation.
 */
package com.evrovex.aikan.video;

import com.evrovex.aikan.widget.SwitchSourcePopup;

final class LiveVideoIntListener implements SwitchSourcePopup.OnSourceSelectedListener {
  private final LiveVideoActivity activity;

  private LiveVideoIntListener(LiveVideoActivity activity) {
    this.activity = activity;
  }

  public static SwitchSourcePopup.OnSourceSelectedListener create(LiveVideoActivity activity) {
    return new LiveVideoIntListener(activity);
  }

  @Override
  public void onItemSelected(int position) {
    activity.selectSource(position);
  }
}

/*
 * Click listener that passes the clicked View unchanged to onBackClick on the captured
 * LinesVideoSearchActivity; several views may share one instance.
 */
package com.evrovex.aikan.ui.activity;

import android.view.View;


final class LinesBackClickListener implements View.OnClickListener {

  private final LinesVideoSearchActivity activity;

  private LinesBackClickListener(LinesVideoSearchActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LinesVideoSearchActivity activity) {
    return new LinesBackClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onBackClick(v);
  }
}

/*
 * Click listener that forwards the clicked View unchanged to onSearchClick on the SearchActivity
 * passed to create.
 */
package com.evrovex.aikan.ui.activity;

import android.view.View;


final class SearchClickHandlers implements View.OnClickListener {

  private final SearchActivity activity;

  private SearchClickHandlers(SearchActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SearchActivity activity) {
    return new SearchClickHandlers(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onSearchClick(v);
  }
}

/*
 * Forwards a TitleHolder event to onTitleEvent on the captured SearchActivity.
 */
package com.evrovex.aikan.ui.activity;



import rx.functions.Action1;

final class SearchEventHandlers implements Action1 {

  private final SearchActivity activity;

  private SearchEventHandlers(SearchActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SearchActivity activity) {
    return new SearchEventHandlers(activity);
  }

  @Override
  public void call(Object entity) {
    // The raw Action1 accepts any Object, so a wrong event type fails here with
    // ClassCastException.
    activity.onTitleEvent((com.evrovex.aikan.event.TitleHolder) entity);
  }
}

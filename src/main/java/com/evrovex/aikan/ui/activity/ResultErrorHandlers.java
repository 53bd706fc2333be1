package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class ResultErrorHandlers implements Action1 {

  private final SearchActivity activity;

  private ResultErrorHandlers(SearchActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SearchActivity activity) {
    return new ResultErrorHandlers(activity);
  }

  @Override
  public void call(Object entity) {
    // Needs this activity instance. A non-Throwable item throws ClassCastException before
    // onSearchError runs.
    activity.onSearchError((Throwable) entity);
  }
}

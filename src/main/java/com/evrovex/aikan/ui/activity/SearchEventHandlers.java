package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.event.event;

import java.lang.invoke.LambdaForm$Hidden;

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
  @LambdaForm$Hidden
  public void call(Object entity) {
    // Items must be TitleHolder instances. Any other type throws ClassCastException before
    // onTitleEvent runs.
    activity.onTitleEvent((com.evrovex.aikan.event.TitleHolder) entity);
  }
}

/*
 * Passes each emitted item, cast to SearchKeywordEntity, to onKeywordResult on the captured
 * SearchActivity.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.SearchKeywordEntity;


import rx.functions.Action1;

final class KeywordHandlers implements Action1 {

  private final SearchActivity activity;

  private KeywordHandlers(SearchActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SearchActivity activity) {
    return new KeywordHandlers(activity);
  }

  @Override
  public void call(Object entity) {
    // An item of another type throws ClassCastException before onKeywordResult runs.
    activity.onKeywordResult((SearchKeywordEntity) entity);
  }
}

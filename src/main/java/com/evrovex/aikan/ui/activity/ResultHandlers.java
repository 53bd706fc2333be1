/*
 * Pairs each search response with the query text captured at creation and passes both to
 * onSearchResult on the captured SearchActivity.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.SearchResultEntity;


import rx.functions.Action1;

final class ResultHandlers implements Action1 {

  private final SearchActivity activity;
  /**
   * Needed because Action1 delivers only the SearchResultEntity.
   */
  private final String content;

  private ResultHandlers(SearchActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  public static Action1 create(SearchActivity activity, String content) {
    return new ResultHandlers(activity, content);
  }

  @Override
  public void call(Object entity) {
    // A non-SearchResultEntity item throws ClassCastException first.
    activity.onSearchResult(content, (SearchResultEntity) entity);
  }
}

/*
 * Pairs each search response with the query text fixed at creation and hands both to
 * onSearchResult on the captured LinesVideoSearchActivity.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.SearchResultEntity;


import rx.functions.Action1;

final class LinesSearchResultAction implements Action1 {

  private final LinesVideoSearchActivity activity;
  /**
   * Each new query needs a new action, since this text never changes after create.
   */
  private final String content;

  private LinesSearchResultAction(LinesVideoSearchActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  public static Action1 create(LinesVideoSearchActivity activity, String content) {
    return new LinesSearchResultAction(activity, content);
  }

  @Override
  public void call(Object entity) {
    activity.onSearchResult(content, (SearchResultEntity) entity);
  }
}

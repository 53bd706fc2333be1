/*
 * Passes list-load errors, cast to Throwable, to onLoadError on the ReplyListActivity given to
 * create.
 */
package com.evrovex.aikan.ui.activity;


import rx.functions.Action1;

final class ReplyLoadErrorAction implements Action1 {

  private final ReplyListActivity activity;

  private ReplyLoadErrorAction(ReplyListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ReplyListActivity activity) {
    return new ReplyLoadErrorAction(activity);
  }

  @Override
  public void call(Object entity) {
    activity.onLoadError((Throwable) entity);
  }
}

/*
 * Delivers each reply page, cast to ReplyListEntity, to onRepliesLoaded on the ReplyListActivity
 * given to create.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.ReplyListEntity;


import rx.functions.Action1;

final class ReplyRepliesLoadedAction implements Action1 {

  private final ReplyListActivity activity;

  private ReplyRepliesLoadedAction(ReplyListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ReplyListActivity activity) {
    return new ReplyRepliesLoadedAction(activity);
  }

  @Override
  public void call(Object entity) {
    // Another item type throws ClassCastException before the activity is reached.
    activity.onRepliesLoaded((ReplyListEntity) entity);
  }
}

/*
 * Reports a failed praise to onPraiseError on the captured ReplyListActivity, along with the count
 * text, icon and dialog captured at creation.
 */
package com.evrovex.aikan.ui.activity;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;


import rx.functions.Action1;

final class ReplyPraiseErrorAction implements Action1 {

  /**
   * All four references are fixed per instance, so each praise attempt needs its own action built
   * from create.
   */
  private final ReplyListActivity activity;
  private final TextView praiseCount;
  private final ImageView praiseIcon;
  private final AlertDialog dialog;

  private ReplyPraiseErrorAction(ReplyListActivity activity, TextView praiseCount,
      ImageView praiseIcon, AlertDialog dialog) {
    this.activity = activity;
    this.praiseCount = praiseCount;
    this.praiseIcon = praiseIcon;
    this.dialog = dialog;
  }

  public static Action1 create(ReplyListActivity activity, TextView praiseCount,
      ImageView praiseIcon, AlertDialog dialog) {
    return new ReplyPraiseErrorAction(activity, praiseCount, praiseIcon, dialog);
  }

  @Override
  public void call(Object entity) {
    // The error is cast to Throwable, so another item type throws ClassCastException before
    // onPraiseError runs.
    activity.onPraiseError(praiseCount, praiseIcon, dialog, (Throwable) entity);
  }
}

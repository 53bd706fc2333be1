/*
 * Hands a praise success, the captured dialog and the response cast to EmptyEntity, to
 * onPraiseSuccess on the captured ReplyListActivity.
 */
package com.evrovex.aikan.ui.activity;

import android.app.AlertDialog;

import com.evrovex.aikan.entity.EmptyEntity;


import rx.functions.Action1;

final class ReplyPraiseSuccessAction implements Action1 {

  private final ReplyListActivity activity;
  /**
   * Kept because Action1 carries only the response.
   */
  private final AlertDialog dialog;

  private ReplyPraiseSuccessAction(ReplyListActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static Action1 create(ReplyListActivity activity, AlertDialog dialog) {
    return new ReplyPraiseSuccessAction(activity, dialog);
  }

  @Override
  public void call(Object entity) {
    activity.onPraiseSuccess(dialog, (EmptyEntity) entity);
  }
}

/*
 * Completes a reply deletion by handing the captured dialog, the deleted item and the server's
 * EmptyEntity to onDeleteSuccess on the captured ReplyListActivity.
 */
package com.evrovex.aikan.ui.activity;

import android.app.AlertDialog;

import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.ReplyListEntity;


import rx.functions.Action1;

final class ReplyDeleteSuccessAction implements Action1 {

  private final ReplyListActivity activity;
  private final AlertDialog dialog;
  /**
   * The item being deleted, fixed at creation, so each deletion needs its own action.
   */
  private final ReplyListEntity.DataBean bean;

  private ReplyDeleteSuccessAction(ReplyListActivity activity, AlertDialog dialog,
      ReplyListEntity.DataBean bean) {
    this.activity = activity;
    this.dialog = dialog;
    this.bean = bean;
  }

  public static Action1 create(ReplyListActivity activity, AlertDialog dialog,
      ReplyListEntity.DataBean bean) {
    return new ReplyDeleteSuccessAction(activity, dialog, bean);
  }

  @Override
  public void call(Object entity) {
    // A non-EmptyEntity item throws ClassCastException before onDeleteSuccess runs.
    activity.onDeleteSuccess(dialog, bean, (EmptyEntity) entity);
  }
}

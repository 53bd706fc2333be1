/*
 * Sends a reply error and the captured AlertDialog to the static ReplyListActivity.onReplyError;
 * the dialog is the only state kept.
 */
package com.evrovex.aikan.ui.activity;

import android.app.AlertDialog;


import rx.functions.Action1;

final class ReplyErrorAction implements Action1 {
  private final AlertDialog dialog;

  private ReplyErrorAction(AlertDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(AlertDialog dialog) {
    return new ReplyErrorAction(dialog);
  }

  @Override
  public void call(Object entity) {
    ReplyListActivity.onReplyError(dialog, (Throwable) entity);
  }
}

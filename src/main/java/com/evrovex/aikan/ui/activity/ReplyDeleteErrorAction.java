/*
 * Routes a delete error, together with the AlertDialog captured at creation, to the static
 * ReplyListActivity.onDeleteError.
 */
package com.evrovex.aikan.ui.activity;

import android.app.AlertDialog;


import rx.functions.Action1;

final class ReplyDeleteErrorAction implements Action1 {
  /**
   * Needed because Action1 delivers only the error.
   */
  private final AlertDialog dialog;

  private ReplyDeleteErrorAction(AlertDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(AlertDialog dialog) {
    return new ReplyDeleteErrorAction(dialog);
  }

  @Override
  public void call(Object entity) {
    ReplyListActivity.onDeleteError(dialog, (Throwable) entity);
  }
}

/*
 * Success callback for the approve request from CommentAdapter2.toggleApprove. It keeps that
 * request's loading dialog and comment and passes them with the EmptyEntity response to
 * onApproveSuccess, which closes the dialog and shows a toast for the new state.
 */
package com.evrovex.aikan.adapter;

import android.app.AlertDialog;

import com.evrovex.aikan.entity.CommentListEntity.DataBean;
import com.evrovex.aikan.entity.EmptyEntity;

import rx.functions.Action1;

final class PraiseSubscriber implements Action1 {
    private final CommentAdapter2 adapter;
    private final AlertDialog dialog;
    private final DataBean comment;

    private PraiseSubscriber(CommentAdapter2 adapter, AlertDialog dialog, DataBean comment) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.comment = comment;
    }

    public static Action1 create(CommentAdapter2 adapter, AlertDialog dialog, DataBean comment) {
        return new PraiseSubscriber(adapter, dialog, comment);
    }

    @Override
    public void call(Object o) {
        adapter.onApproveSuccess(dialog, comment, (EmptyEntity) o);
    }

}

/*
 * Error callback for the approve request started in CommentAdapter2.toggleApprove. It carries that
 * request's comment, its count and icon views and the loading dialog, so
 * CommentAdapter2.onApproveError can undo the optimistic toggle and close the dialog.
 */
package com.evrovex.aikan.adapter;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.entity.CommentListEntity.DataBean;

import rx.functions.Action1;

final class ApproveErrorSubscriber implements Action1 {
    private final CommentAdapter2 adapter;
    private final DataBean comment;
    private final TextView text;
    private final ImageView icon;
    private final AlertDialog dialog;

    private ApproveErrorSubscriber(CommentAdapter2 adapter, DataBean comment, TextView text, ImageView icon, AlertDialog dialog) {
        this.adapter = adapter;
        this.comment = comment;
        this.text = text;
        this.icon = icon;
        this.dialog = dialog;
    }

    public static Action1 create(CommentAdapter2 adapter, DataBean comment, TextView text, ImageView icon, AlertDialog dialog) {
        return new ApproveErrorSubscriber(adapter, comment, text, icon, dialog);
    }

    @Override
    public void call(Object o) {
        // This object is the onError action of subscribe, so the argument is the request's
        // Throwable.
        adapter.onApproveError(comment, text, icon, dialog, (Throwable) o);
    }
}

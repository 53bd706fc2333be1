/*
 * Handles clicks on a comment's approve icon. It holds the adapter, the row's icon and count views
 * and the comment bound to them, and on click hands all of them to CommentAdapter2.onApproveClick,
 * which checks login and network before toggling the approve state.
 */
package com.evrovex.aikan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.entity.CommentListEntity.DataBean;

final class ApproveClickListener implements View.OnClickListener {
    private final CommentAdapter2 adapter;
    private final ImageView icon;
    private final TextView text;
    private final DataBean comment;

    private ApproveClickListener(CommentAdapter2 adapter, ImageView icon, TextView text, DataBean comment) {
        this.adapter = adapter;
        this.icon = icon;
        this.text = text;
        this.comment = comment;
    }

    public static View.OnClickListener create(CommentAdapter2 adapter, ImageView icon, TextView text, DataBean comment) {
        return new ApproveClickListener(adapter, icon, text, comment);
    }


    @Override
    public void onClick(View v) {
        adapter.onApproveClick(icon, text, comment, v);
    }
}

/*
 * Handles clicks on a comment row's reply area: it keeps the comment bound to the row and on click
 * asks CommentAdapter2.openReply to open the reply list for it, if the user is logged in.
 */
package com.evrovex.aikan.adapter;

import android.view.View;

import com.evrovex.aikan.entity.CommentListEntity.DataBean;

final class ReplyClickListener2 implements View.OnClickListener {
    private final CommentAdapter2 adapter;
    private final DataBean comment;

    private ReplyClickListener2(CommentAdapter2 adapter, DataBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public static View.OnClickListener create(CommentAdapter2 adapter, DataBean comment) {
        return new ReplyClickListener2(adapter, comment);
    }

    @Override
    public void onClick(View v) {
        adapter.openReply(comment, v);
    }
}

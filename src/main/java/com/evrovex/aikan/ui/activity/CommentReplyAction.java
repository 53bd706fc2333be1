package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.CommentReplyEntity;

import rx.functions.Action1;

/**
 * Forwards each CommentReplyEntity to handleReplyResult; create binds a new instance to the given
 * activity.
 */
final class CommentReplyAction implements Action1<CommentReplyEntity> {
    private final HotArticleActivity activity;

    private CommentReplyAction(HotArticleActivity activity) {
        this.activity = activity;
    }

    public static Action1<CommentReplyEntity> create(HotArticleActivity activity) {
        return new CommentReplyAction(activity);
    }

    @Override
    public void call(CommentReplyEntity commentReplyEntity) {
        activity.handleReplyResult(commentReplyEntity);
    }
}

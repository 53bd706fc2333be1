/*
 * Lets an Rx subscription deliver comment-list results to the activity: create returns a new
 * instance bound to one activity, and call passes each emitted entity to its showData without
 * changing it.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.CommentListEntity;

import rx.functions.Action1;

/**
 * Forwards each loaded CommentListEntity to showData on the activity held since create.
 */
final class CommentListAction implements Action1<CommentListEntity> {
    private final HotArticleActivity activity;

    private CommentListAction(HotArticleActivity activity) {
        this.activity = activity;
    }

    public static Action1<CommentListEntity> create(HotArticleActivity activity) {
        return new CommentListAction(activity);
    }

    @Override
    public void call(CommentListEntity commentListEntity) {
        activity.showData(commentListEntity);
    }
}

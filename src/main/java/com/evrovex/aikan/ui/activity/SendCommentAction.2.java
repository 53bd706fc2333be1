package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.SendCommentEntity;

import rx.functions.Action1;

/**
 * Carries the submitted text, because Action1 delivers only the server response and
 * onSendCommentResult needs both.
 */
final class SendCommentAction implements Action1<SendCommentEntity> {
    private final HotArticleActivity activity;
    private final String content;

    private SendCommentAction(HotArticleActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public static Action1<SendCommentEntity> create(HotArticleActivity activity, String content) {
        return new SendCommentAction(activity, content);
    }

    @Override
    public void call(SendCommentEntity sendCommentEntity) {
        activity.onSendCommentResult(content, sendCommentEntity);
    }
}

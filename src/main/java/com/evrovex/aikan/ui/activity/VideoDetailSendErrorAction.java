/*
 * Casts each emitted value to Throwable and forwards it to the static
 * VideoDetailActivity.onAddCommentError. The class has no fields, so one instance serves every
 * subscriber.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailSendErrorAction implements Action1 {

    private static final VideoDetailSendErrorAction INSTANCE = new VideoDetailSendErrorAction();

    private VideoDetailSendErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        VideoDetailActivity.onAddCommentError((Throwable) object);
    }
}

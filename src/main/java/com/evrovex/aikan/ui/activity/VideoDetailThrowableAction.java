/*
 * Casts each emitted value to Throwable and passes it to the static
 * VideoDetailActivity.onVideoListError. The class keeps no state, so getInstance returns a single
 * shared instance.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailThrowableAction implements Action1 {

    private static final VideoDetailThrowableAction INSTANCE = new VideoDetailThrowableAction();

    private VideoDetailThrowableAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        VideoDetailActivity.onVideoListError((Throwable) object);
    }
}

/*
 * Casts each emitted value to Throwable and passes it to the static
 * VideoDetailActivity.onCollectError. The class has no fields, so getInstance returns one shared
 * instance.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailCollectErrorAction implements Action1 {

    private static final VideoDetailCollectErrorAction INSTANCE = new VideoDetailCollectErrorAction();

    private VideoDetailCollectErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        VideoDetailActivity.onCollectError((Throwable) object);
    }
}

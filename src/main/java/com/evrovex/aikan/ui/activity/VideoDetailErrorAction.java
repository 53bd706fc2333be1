/*
 * Casts each emitted value to Throwable and forwards it to the static
 * VideoDetailActivity.onRecommendError. The class has no state, so one instance is shared.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailErrorAction implements Action1 {

    private static final VideoDetailErrorAction INSTANCE = new VideoDetailErrorAction();

    private VideoDetailErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        VideoDetailActivity.onRecommendError((Throwable) object);
    }
}

/*
 * Passes each emitted Throwable to onVideoInfoError on the VideoDetailActivity given to create.
 * Holding that activity, it is built per activity and not shared.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailErrorHandler implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailErrorHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailErrorHandler(activity);
    }

    @Override
    public void call(Object object) {
        activity.onVideoInfoError((Throwable) object);
    }
}

/*
 * Passes each emitted Throwable to onQrCodeError on the VideoDetailActivity given to create. It
 * keeps that activity reference, so each activity builds its own instance.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailQrErrorHandler implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailQrErrorHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailQrErrorHandler(activity);
    }

    @Override
    public void call(Object object) {
        activity.onQrCodeError((Throwable) object);
    }
}

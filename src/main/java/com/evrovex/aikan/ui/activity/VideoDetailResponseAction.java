/*
 * Forwards each emitted CommonResponse to handleCollectResult on the VideoDetailActivity given to
 * create. A value that is not a CommonResponse throws ClassCastException, and a null reaches
 * handleCollectResult as null.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.CommonResponse;

import rx.functions.Action1;

final class VideoDetailResponseAction implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailResponseAction(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailResponseAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleCollectResult((CommonResponse) object);
    }
}

/*
 * Passes each emitted CommonResponse to handleWatchReport on the VideoDetailActivity captured by
 * create. Because it holds that reference, each activity gets its own instance; a value of another
 * type throws ClassCastException.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.CommonResponse;

import rx.functions.Action1;

final class VideoDetailCommonAction implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailCommonAction(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailCommonAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleWatchReport((CommonResponse) object);
    }
}

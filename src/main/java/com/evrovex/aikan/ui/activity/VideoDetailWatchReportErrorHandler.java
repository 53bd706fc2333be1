/*
 * Forwards each emitted Throwable to onWatchReportError on the VideoDetailActivity captured by
 * create. Because it stores the activity, each activity needs its own instance, and a value of
 * another type throws ClassCastException.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailWatchReportErrorHandler implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailWatchReportErrorHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailWatchReportErrorHandler(activity);
    }

    @Override
    public void call(Object object) {
        activity.onWatchReportError((Throwable) object);
    }
}

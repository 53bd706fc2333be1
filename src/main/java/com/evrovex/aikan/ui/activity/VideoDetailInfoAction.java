/*
 * Hands each emitted VideoInfoEntity to handleVideoInfo on the VideoDetailActivity captured by
 * create. A value of another type throws ClassCastException before the activity is reached, and a
 * null is passed on as null.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.VideoInfoEntity;

import rx.functions.Action1;

final class VideoDetailInfoAction implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailInfoAction(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailInfoAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleVideoInfo((VideoInfoEntity) object);
    }
}

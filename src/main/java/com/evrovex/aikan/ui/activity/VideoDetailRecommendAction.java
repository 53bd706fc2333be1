/*
 * Passes each emitted VideoRecommendEntity to handleRecommend on the VideoDetailActivity captured
 * by create. Because the action stores its activity, create builds a new instance per call, and a
 * value of another type fails the cast.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.VideoRecommendEntity;

import rx.functions.Action1;

final class VideoDetailRecommendAction implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailRecommendAction(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailRecommendAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleRecommend((VideoRecommendEntity) object);
    }
}

/*
 * Passes each emitted VideoListEntity to handleVideoList on the VideoDetailActivity captured by
 * create. It stores the activity, so create returns a fresh instance each call; a wrongly typed
 * value fails the cast.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.VideoListEntity;

import rx.functions.Action1;

final class VideoDetailListAction implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailListAction(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailListAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleVideoList((VideoListEntity) object);
    }
}

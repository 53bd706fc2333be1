package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.SegPlayListEntity;

import rx.functions.Action1;

/**
 * Passes each emitted segment playlist to handleSegPlayList. A value that is not a
 * SegPlayListEntity fails the cast.
 */
final class VideoDetailPlayListAction implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailPlayListAction(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailPlayListAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleSegPlayList((SegPlayListEntity) object);
    }
}

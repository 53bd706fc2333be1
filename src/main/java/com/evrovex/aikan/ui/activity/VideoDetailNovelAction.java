/*
 * Forwards each emitted NovelEntity to handleNovel on the VideoDetailActivity given to create. A
 * value of any other type throws ClassCastException at the cast, so handleNovel only ever receives
 * a NovelEntity or null.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.NovelEntity;

import rx.functions.Action1;

final class VideoDetailNovelAction implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailNovelAction(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailNovelAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleNovel((NovelEntity) object);
    }
}

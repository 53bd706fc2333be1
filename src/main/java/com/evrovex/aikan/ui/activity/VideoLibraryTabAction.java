/*
 * Passes each emitted VideoTabEntity to onTabsLoaded on the VideoLibraryActivity captured by
 * create. It stores that activity, so create builds a new instance per call; a value of another
 * type fails the cast.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.VideoTabEntity;

import rx.functions.Action1;

final class VideoLibraryTabAction implements Action1 {

    private final VideoLibraryActivity activity;

    private VideoLibraryTabAction(VideoLibraryActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoLibraryActivity activity) {
        return new VideoLibraryTabAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.onTabsLoaded((VideoTabEntity) object);
    }
}

/*
 * Forwards each emitted VideoHubEntity to onHubLoaded on the VideoThemeActivity captured by
 * create. A value of another type throws ClassCastException, and a null reaches onHubLoaded
 * unchanged.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.VideoHubEntity;

import rx.functions.Action1;

final class VideoThemeHubAction implements Action1 {

    private final VideoThemeActivity activity;

    private VideoThemeHubAction(VideoThemeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoThemeActivity activity) {
        return new VideoThemeHubAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.onHubLoaded((VideoHubEntity) object);
    }
}

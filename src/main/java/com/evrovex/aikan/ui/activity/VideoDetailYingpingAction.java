/*
 * Hands each emitted YingpingEntity to setComments on the VideoDetailActivity given to create. A
 * value of another type throws ClassCastException, and a null is passed to setComments as null.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.YingpingEntity;

import rx.functions.Action1;

final class VideoDetailYingpingAction implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailYingpingAction(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailYingpingAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.setComments((YingpingEntity) object);
    }
}

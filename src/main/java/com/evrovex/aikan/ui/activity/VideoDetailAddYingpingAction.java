/*
 * Forwards each emitted AddYingpingEntity to the activity's handleAddComment, placing the label
 * ahead of the result in the call. The label and activity are both fixed when create builds the
 * action.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.AddYingpingEntity;

import rx.functions.Action1;

final class VideoDetailAddYingpingAction implements Action1 {

    private final VideoDetailActivity activity;

    /**
     * Captured once in create and passed unchanged with every emitted result, so each subscription
     * carries its own label.
     */
    private final String label;

    private VideoDetailAddYingpingAction(VideoDetailActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    public static Action1 create(VideoDetailActivity activity, String label) {
        return new VideoDetailAddYingpingAction(activity, label);
    }

    @Override
    public void call(Object object) {
        activity.handleAddComment(label, (AddYingpingEntity) object);
    }
}

/*
 * Passes each emitted Throwable to onHubError on the VideoThemeActivity given to create. It keeps
 * the activity reference, so instances are built per activity rather than shared.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoThemeErrorAction implements Action1 {

    private final VideoThemeActivity activity;

    private VideoThemeErrorAction(VideoThemeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoThemeActivity activity) {
        return new VideoThemeErrorAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.onHubError((Throwable) object);
    }
}

/*
 * Passes each emitted Throwable to onCommentsError on the VideoDetailActivity given to create.
 * Holding that activity, it is made per activity; a value that is not a Throwable fails the cast.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailThrowableHandler implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailThrowableHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailThrowableHandler(activity);
    }

    @Override
    public void call(Object object) {
        activity.onCommentsError((Throwable) object);
    }
}

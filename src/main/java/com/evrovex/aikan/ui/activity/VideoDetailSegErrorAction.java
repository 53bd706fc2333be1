/*
 * Casts each emitted value to Throwable and passes it to the static
 * VideoDetailActivity.onSegPlayListError. With no state, the class shares one instance through
 * getInstance.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailSegErrorAction implements Action1 {

    private static final VideoDetailSegErrorAction INSTANCE = new VideoDetailSegErrorAction();

    private VideoDetailSegErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        VideoDetailActivity.onSegPlayListError((Throwable) object);
    }
}

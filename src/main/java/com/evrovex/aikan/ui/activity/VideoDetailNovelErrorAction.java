/*
 * Casts each emitted value to Throwable and passes it to the static
 * VideoDetailActivity.onNovelError. The class has no fields, so one instance from getInstance is
 * shared.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoDetailNovelErrorAction implements Action1 {

    private static final VideoDetailNovelErrorAction INSTANCE = new VideoDetailNovelErrorAction();

    private VideoDetailNovelErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        VideoDetailActivity.onNovelError((Throwable) object);
    }
}

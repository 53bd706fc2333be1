/*
 * Casts each emitted value to Throwable and passes it to the static VideoLibraryActivity.onError.
 * The class has no fields, so getInstance returns one shared instance.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class VideoLibraryErrorAction implements Action1 {

    private static final VideoLibraryErrorAction INSTANCE = new VideoLibraryErrorAction();

    private VideoLibraryErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        VideoLibraryActivity.onError((Throwable) object);
    }
}

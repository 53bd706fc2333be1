package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

/**
 * Routes every error to handleRequestFailure on the held activity; each activity needs its own
 * instance.
 */
final class ErrorAction implements Action1<Throwable> {
    private final HotArticleActivity activity;

    private ErrorAction(HotArticleActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(HotArticleActivity activity) {
        return new ErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.handleRequestFailure(throwable);
    }
}

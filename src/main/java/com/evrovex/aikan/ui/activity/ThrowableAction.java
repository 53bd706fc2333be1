package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

/**
 * Holds no state; the one shared instance forwards every throwable to the static handleRequestError.
 */
final class ThrowableAction implements Action1<Throwable> {
    private static final ThrowableAction INSTANCE = new ThrowableAction();

    private ThrowableAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        HotArticleActivity.handleRequestError(throwable);
    }
}

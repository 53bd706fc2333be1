/*
 * Stateless error handler: one shared instance passes every throwable to the static
 * HotArticleActivity.handleReplyError, so no activity reference is held.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class ErrorLogAction implements Action1<Throwable> {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        HotArticleActivity.handleReplyError(throwable);
    }
}

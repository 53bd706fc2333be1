/*
 * A shared single instance passes each posting error to DanmuHandler.logError, which prints its
 * stack trace.
 */
package com.evrovex.aikan.danmu;

import rx.functions.Action1;

/* package */
final class ThrowableLogAction implements Action1<Throwable> {

    private static final ThrowableLogAction instance = new ThrowableLogAction();

    private ThrowableLogAction() {

    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable error) {
        DanmuHandler.logError(error);
    }
}

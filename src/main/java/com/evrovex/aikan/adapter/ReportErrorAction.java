/*
 * Stateless singleton error callback for the comment report request; it casts the error to
 * Throwable and hands it to YingpingAdapter.logError, which prints its stack trace.
 */
package com.evrovex.aikan.adapter;

import rx.functions.Action1;

final class ReportErrorAction implements Action1 {

    private static final ReportErrorAction INSTANCE = new ReportErrorAction();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    private ReportErrorAction() {

    }

    @Override
    public void call(Object throwable) {
        YingpingAdapter.logError((Throwable) throwable);
    }
}

package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

/**
 * Stateless error callback, so one shared instance serves every list request.
 */
final class ListErrorAction implements Action1 {
    private static final ListErrorAction INSTANCE = new ListErrorAction();

    private ListErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LinesFragment2.logListError((Throwable) o);
    }
}

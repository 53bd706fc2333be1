/*
 * Shared stateless Rx error callback that casts the emitted item to Throwable and passes it to the
 * activity's static logError.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class HotVideoErrorHandler implements Action1 {
    private static final HotVideoErrorHandler INSTANCE = new HotVideoErrorHandler();

    private HotVideoErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        HotVideoNewActivity.logError((Throwable) o);
    }
}

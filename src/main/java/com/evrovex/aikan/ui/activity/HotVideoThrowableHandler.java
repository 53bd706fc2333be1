/*
 * Single shared Rx error callback with no state that casts its argument to Throwable and routes it
 * to the activity's static logPraiseError.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class HotVideoThrowableHandler implements Action1 {
    private static final HotVideoThrowableHandler INSTANCE = new HotVideoThrowableHandler();

    private HotVideoThrowableHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        HotVideoNewActivity.logPraiseError((Throwable) o);
    }
}

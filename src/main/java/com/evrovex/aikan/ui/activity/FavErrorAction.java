/*
 * Forwards each error this RxJava callback receives to the static FavActivity.logDeleteError. The
 * class has no state, so one instance is shared.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class FavErrorAction implements Action1 {

    private static final FavErrorAction INSTANCE = new FavErrorAction();

    private FavErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        FavActivity.logDeleteError((Throwable) object);
    }
}

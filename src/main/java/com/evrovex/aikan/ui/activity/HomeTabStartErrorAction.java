/*
 * Casts each emitted value to Throwable and forwards it to the static
 * HomeTabActivity.onConfigError. The stateless class exposes a single shared instance through
 * getInstance.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class HomeTabStartErrorAction implements Action1 {

    private static final HomeTabStartErrorAction INSTANCE = new HomeTabStartErrorAction();

    private HomeTabStartErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        HomeTabActivity.onConfigError((Throwable) object);
    }
}

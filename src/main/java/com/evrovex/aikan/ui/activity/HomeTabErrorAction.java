/*
 * Casts each emitted value to Throwable and passes it to the static
 * HomeTabActivity.onUserInfoError. The class has no state, so it shares one instance.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class HomeTabErrorAction implements Action1 {

    private static final HomeTabErrorAction INSTANCE = new HomeTabErrorAction();

    private HomeTabErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        HomeTabActivity.onUserInfoError((Throwable) object);
    }
}

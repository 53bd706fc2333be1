/*
 * Casts each emitted value to ImeEntity and hands it to the static HomeTabActivity.saveUserLine.
 * The class has no fields, so one instance is shared.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.ImeEntity;

import rx.functions.Action1;

final class HomeTabImeAction implements Action1 {

    private static final HomeTabImeAction INSTANCE = new HomeTabImeAction();

    private HomeTabImeAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        HomeTabActivity.saveUserLine((ImeEntity) object);
    }
}

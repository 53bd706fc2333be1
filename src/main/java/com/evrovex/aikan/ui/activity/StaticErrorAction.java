/*
 * Holds no state or activity reference; getInstance always returns the same object, whose call
 * forwards each throwable to the static HotArticleActivity.getDataError.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class StaticErrorAction implements Action1<Throwable> {
    private static final StaticErrorAction INSTANCE = new StaticErrorAction();

    private StaticErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        HotArticleActivity.getDataError(throwable);
    }
}

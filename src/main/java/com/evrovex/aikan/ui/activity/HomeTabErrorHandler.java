/*
 * Passes each emitted Throwable to onNoticeError on the HomeTabActivity given to create. It stores
 * that activity, so each activity needs its own instance rather than a shared singleton.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class HomeTabErrorHandler implements Action1 {

    private final HomeTabActivity activity;

    private HomeTabErrorHandler(HomeTabActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(HomeTabActivity activity) {
        return new HomeTabErrorHandler(activity);
    }

    @Override
    public void call(Object object) {
        activity.onNoticeError((Throwable) object);
    }
}

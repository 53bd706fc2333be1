/*
 * Hands each emitted NoticeEntity to showNotice on the HomeTabActivity captured by create. A value
 * of another type throws ClassCastException, and a null passes through the cast unchanged.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.NoticeEntity;

import rx.functions.Action1;

final class HomeTabNoticeAction implements Action1 {

    private final HomeTabActivity activity;

    private HomeTabNoticeAction(HomeTabActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(HomeTabActivity activity) {
        return new HomeTabNoticeAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.showNotice((NoticeEntity) object);
    }
}

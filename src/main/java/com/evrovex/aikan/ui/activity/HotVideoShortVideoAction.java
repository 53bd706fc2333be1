/*
 * Rx success callback that casts each emitted item to ShortVideoEntity and hands it to
 * onShortVideoLoaded on the activity passed to create.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.ShortVideoEntity;

import rx.functions.Action1;

final class HotVideoShortVideoAction implements Action1 {
    private final HotVideoNewActivity mActivity;

    private HotVideoShortVideoAction(HotVideoNewActivity activity) {
        mActivity = activity;
    }

    public static Action1 create(HotVideoNewActivity activity) {
        return new HotVideoShortVideoAction(activity);
    }

    @Override
    public void call(Object o) {
        mActivity.onShortVideoLoaded((ShortVideoEntity) o);
    }
}

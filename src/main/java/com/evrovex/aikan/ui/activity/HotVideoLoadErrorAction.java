package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

/**
 * Rx error callback that hands the Throwable to the activity's onCommentsLoadError.
 */
final class HotVideoLoadErrorAction implements Action1 {
    private final HotVideoNewActivity mActivity;

    private HotVideoLoadErrorAction(HotVideoNewActivity activity) {
        mActivity = activity;
    }

    public static Action1 create(HotVideoNewActivity activity) {
        return new HotVideoLoadErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        mActivity.onCommentsLoadError((Throwable) o);
    }
}

/*
 * Rx success callback that casts each emitted item to EmptyEntity and passes it to the activity's
 * onPraiseSuccess; create ties it to one activity.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.EmptyEntity;

import rx.functions.Action1;

final class HotVideoEmptyAction implements Action1 {
    private final HotVideoNewActivity mActivity;

    private HotVideoEmptyAction(HotVideoNewActivity activity) {
        mActivity = activity;
    }

    public static Action1 create(HotVideoNewActivity activity) {
        return new HotVideoEmptyAction(activity);
    }

    @Override
    public void call(Object o) {
        mActivity.onPraiseSuccess((EmptyEntity) o);
    }
}

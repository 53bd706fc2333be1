/*
 * Rx callback that casts each emitted item to FavEntity and passes it to the activity's
 * handleFavResponse; create is the only way to build one.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.FavEntity;

import rx.functions.Action1;

final class FavEntityAction implements Action1 {
    private final FavActivity mActivity;

    private FavEntityAction(FavActivity activity) {
        mActivity = activity;
    }

    public static Action1 create(FavActivity activity) {
        return new FavEntityAction(activity);
    }

    @Override
    public void call(Object o) {
        mActivity.handleFavResponse((FavEntity) o);
    }
}

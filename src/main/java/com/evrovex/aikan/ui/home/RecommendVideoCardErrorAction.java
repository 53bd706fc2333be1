/*
 * Passes a video card request failure to RecommendFragment.onVideoCardsError, which stops the
 * spinner and shows the error layout with a retry.
 */
package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

final class RecommendVideoCardErrorAction implements Action1 {
    private final RecommendFragment fragment;

    private RecommendVideoCardErrorAction(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RecommendFragment fragment) {
        return new RecommendVideoCardErrorAction(fragment);
    }

    @Override public void call(Object p1) {
        fragment.onVideoCardsError((Throwable) p1);
    }
}

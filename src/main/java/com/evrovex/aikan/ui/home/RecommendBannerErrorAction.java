/*
 * Passes a banner request failure to RecommendFragment.onBannerError, which still goes on to
 * request the video cards.
 */
package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

final class RecommendBannerErrorAction implements Action1 {
    private final RecommendFragment fragment;

    private RecommendBannerErrorAction(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RecommendFragment fragment) {
        return new RecommendBannerErrorAction(fragment);
    }

    @Override public void call(Object p1) {
        fragment.onBannerError((Throwable) p1);
    }
}

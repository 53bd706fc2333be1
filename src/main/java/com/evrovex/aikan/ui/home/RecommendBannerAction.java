/*
 * Passes the banner request's result to RecommendFragment.onBannerLoaded, casting the untyped
 * value that the raw Action1 receives to BannerEntity.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.BannerEntity;

import rx.functions.Action1;

final class RecommendBannerAction implements Action1 {
    private final RecommendFragment fragment;

    private RecommendBannerAction(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RecommendFragment fragment) {
        return new RecommendBannerAction(fragment);
    }

    @Override public void call(Object p1) {
        fragment.onBannerLoaded((BannerEntity) p1);
    }
}

/*
 * Passes the video card request's result to RecommendFragment.onVideoCardsLoaded, casting the
 * untyped value that the raw Action1 receives to VideoCardEntity.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.VideoCardEntity;

import rx.functions.Action1;

final class RecommendVideoCardAction implements Action1 {
    private final RecommendFragment fragment;

    private RecommendVideoCardAction(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RecommendFragment fragment) {
        return new RecommendVideoCardAction(fragment);
    }

    @Override public void call(Object p1) {
        fragment.onVideoCardsLoaded((VideoCardEntity) p1);
    }
}

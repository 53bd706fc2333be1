/*
 * Forwards each StateHolder taken from the RxBus to RecommendFragment.onNetworkEvent, which
 * reloads whatever part of the feed is still empty.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.event.StateHolder;

import rx.functions.Action1;

final class RecommendEventAction implements Action1 {
    private final RecommendFragment fragment;

    private RecommendEventAction(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RecommendFragment fragment) {
        return new RecommendEventAction(fragment);
    }

    @Override public void call(Object p1) {
        fragment.onNetworkEvent((StateHolder) p1);
    }
}

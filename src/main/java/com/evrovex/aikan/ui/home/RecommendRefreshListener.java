/*
 * Turns a swipe-to-refresh gesture on the recommend feed into a call to
 * RecommendFragment.refreshData, which reloads the banners and then the video cards.
 */
package com.evrovex.aikan.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;

final class RecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final RecommendFragment fragment;

    private RecommendRefreshListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(RecommendFragment fragment) {
        return new RecommendRefreshListener(fragment);
    }

    @Override public void onRefresh() {
        fragment.refreshData();
    }
}

package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.utils.ListLoadMoreHelper;

/**
 * Adapts ListLoadMoreHelper's callback so each onLoadMore call runs loadMoreData once on the
 * held activity.
 */
final class HotArticleCallback implements ListLoadMoreHelper.OnLoadMoreListener {
    private final HotArticleActivity activity;

    private HotArticleCallback(HotArticleActivity activity) {
        this.activity = activity;
    }

    public static ListLoadMoreHelper.OnLoadMoreListener create(HotArticleActivity activity) {
        return new HotArticleCallback(activity);
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreData();
    }
}

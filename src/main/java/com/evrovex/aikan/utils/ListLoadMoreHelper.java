package com.evrovex.aikan.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evrovex.aikan.R;

/**
 * Paging for a plain ListView: a "loading" footer, and a callback when the user stops scrolling
 * with the last row on screen.
 */
public class ListLoadMoreHelper {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Adds the footer to the list (call it before setAdapter) and returns its content, hidden. The
     * footer sits in a wrapper, so hiding the content leaves no gap under the list.
     */
    public static RelativeLayout createLoadMoreFooter(ListView listView) {
        View footer = LayoutInflater.from(listView.getContext())
                .inflate(R.layout.list_load_more_footer, listView, false);
        RelativeLayout loadMoreView = (RelativeLayout) footer.findViewById(R.id.load_more_view);
        loadMoreView.setVisibility(View.GONE);
        // Not selectable, so a tap on the footer never reaches the item click listener.
        listView.addFooterView(footer, null, false);
        return loadMoreView;
    }

    /**
     * Calls the listener each time scrolling comes to rest with the last item (before the footers)
     * visible.
     */
    public static void setLoadMoreListener(final ListView listView, final OnLoadMoreListener listener) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() >= listView.getCount() - 1 - listView.getFooterViewsCount()) {
                    listener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}

package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XRecyclerView library (not served by any registry): a RecyclerView whose
 * adapter is wrapped with a pull-to-refresh row on top, the added header views, and a load-more
 * row at the end. Pulling the top of the list down past the threshold and letting go calls
 * LoadingListener.onRefresh; coming to rest at the end of a list longer than the screen calls
 * onLoadMore (unless loading more is off, a load is running or there is no more). The rows show
 * their state as text ("正在刷新...", "正在加载...", "没有更多了").
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    private static final float DRAG_RATE = 3;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;

    private final List<View> headerViews = new ArrayList<>();
    private final RefreshHeader refreshHeader;
    private final LoadingFooter footer;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float lastY = -1;

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        footer = new LoadingFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footer.setState(LoadingFooter.STATE_COMPLETE);
        }
    }

    /** The stand-in draws its rows as text, so the spinner style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The stand-in draws its rows as text, so the spinner style is not used. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the refreshing row and calls onRefresh, as if the list had been pulled down. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            refreshHeader.setState(STATE_REFRESHING);
            refreshHeader.setVisibleHeight(refreshHeader.threshold);
            loadingListener.onRefresh();
        }
    }

    /** Ends a refresh: hides the refreshing row and clears "no more". */
    public void refreshComplete() {
        refreshHeader.setState(STATE_NORMAL);
        refreshHeader.setVisibleHeight(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        footer.setState(LoadingFooter.STATE_COMPLETE);
    }

    /** true: the end row says there is no more and onLoadMore is not called again. */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        footer.setState(noMore ? LoadingFooter.STATE_NOMORE : LoadingFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(new DataObserver());
        applyFullSpan();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applyFullSpan();
    }

    /** In a grid the refresh row, the header views and the end row take the whole width. */
    private void applyFullSpan() {
        final LayoutManager manager = getLayoutManager();
        if (wrapAdapter == null || !(manager instanceof GridLayoutManager)) {
            return;
        }
        ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return wrapAdapter.isInner(position) ? 1 : ((GridLayoutManager) manager).getSpanCount();
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager == null) {
            return;
        }
        int lastVisible;
        if (manager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            lastVisible = positions[0];
            for (int p : positions) {
                lastVisible = Math.max(lastVisible, p);
            }
        } else {
            return;
        }
        // The end row has no height while idle, so the last item of the caller's list counts as
        // the end.
        if (manager.getChildCount() > 0
                && lastVisible >= manager.getItemCount() - 2
                && manager.getItemCount() > manager.getChildCount()
                && !isNoMore
                && refreshHeader.state < STATE_REFRESHING) {
            isLoadingData = true;
            footer.setState(LoadingFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled && refreshHeader.state < STATE_REFRESHING) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.visibleHeight > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (isOnTop() && pullRefreshEnabled && refreshHeader.releaseAction()) {
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** The refresh row is on screen only while the list is at its top. */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** The pull-to-refresh row: its text grows into view as the list is pulled down. */
    private class RefreshHeader extends LinearLayout {
        final TextView text;
        final int threshold = dp(50);
        int state = STATE_NORMAL;
        int visibleHeight;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setVisibleHeight(int height) {
            visibleHeight = Math.max(0, height);
            LayoutParams lp = (LayoutParams) text.getLayoutParams();
            lp.height = visibleHeight;
            text.setLayoutParams(lp);
        }

        void setState(int newState) {
            state = newState;
            if (newState == STATE_REFRESHING) {
                text.setText("正在刷新...");
            } else if (newState == STATE_RELEASE_TO_REFRESH) {
                text.setText("释放立即刷新");
            } else {
                text.setText("下拉刷新");
            }
        }

        void onMove(float delta) {
            if (visibleHeight > 0 || delta > 0) {
                setVisibleHeight(visibleHeight + (int) delta);
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    setState(visibleHeight > threshold ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** On letting go: starts refreshing when pulled far enough; true when it did. */
        boolean releaseAction() {
            boolean refreshing = false;
            if (visibleHeight > threshold && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                refreshing = true;
            }
            setVisibleHeight(state == STATE_REFRESHING ? threshold : 0);
            return refreshing;
        }
    }

    /** The end row: "loading" while onLoadMore runs, "no more" after setNoMore(true), else empty. */
    private class LoadingFooter extends LinearLayout {
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NOMORE = 2;
        final TextView text;

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            int pad = dp(12);
            text.setPadding(0, pad, 0, pad);
            addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setState(STATE_COMPLETE);
        }

        void setState(int state) {
            if (state == STATE_LOADING) {
                text.setText("正在加载...");
                text.setVisibility(View.VISIBLE);
            } else if (state == STATE_NOMORE) {
                text.setText("没有更多了");
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }
        }
    }

    /** Passes the caller's adapter's changes on, shifted past the refresh row and header views. */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + wrapAdapter.offset(), toPosition + wrapAdapter.offset());
        }
    }

    /** Rows: refresh row, header views, the caller's items, end row. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int offset() {
            return 1 + headerViews.size();
        }

        boolean isInner(int position) {
            return position >= offset() && position < offset() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return HEADER_INIT_INDEX + position - 1;
            }
            if (position >= offset() + adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            if (isInner(position)) {
                return adapter.getItemId(position - offset());
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(footer);
            }
            if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + headerViews.size()) {
                return new SimpleViewHolder(headerViews.get(viewType - HEADER_INIT_INDEX));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isInner(position)) {
                adapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}

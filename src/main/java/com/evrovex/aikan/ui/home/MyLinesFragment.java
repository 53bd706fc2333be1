/*
 * Shows the user's own lines in a vertical XRecyclerView, loading them from the lines API and
 * redrawing the list from each response. initViews wires the adapter and pull-to-refresh, marks
 * the fragment prepared, runs the first lazy load and then subscribes to three RxBus events. Two
 * of those events carry a line id that is sent to the delete call; a success code then triggers a
 * refresh, which reloads the list from page one. The lines list is shared with the adapter, so
 * every change to it is followed by notifyDataSetChanged.
 */
package com.evrovex.aikan.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.LinesDetailAdapter2;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.MyLinesEntity;
import com.evrovex.aikan.event.LinesIdHolder;
import com.evrovex.aikan.event.LinesIdWrapper;
import com.evrovex.aikan.event.bus.LinesRefreshEvent;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyLinesFragment extends BaseFragment2 {

    private XRecyclerView mRecyclerView;
    private LinesDetailAdapter2 lineAdapter;
    /**
     * The same list object is handed to the adapter in initViews; showLines clears and fills it in
     * place and then notifies the adapter.
     */
    private List<MyLinesEntity.LinesListBean> lines = new ArrayList<>();
    private TextView emptyView;
    private Context mContext;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_lines_item;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mContext = getContext();
        mRecyclerView = (XRecyclerView) mContentView.findViewById(R.id.mRecyclerView);
        emptyView = (TextView) mContentView.findViewById(R.id.mEmptyLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        lineAdapter = new LinesDetailAdapter2(mContext, lines);
        mRecyclerView.setAdapter(lineAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Setting the page index to 1 makes showLines clear the old rows before adding the
                // new ones.
                mPageIndex = 1;
                loadLines();
            }

            @Override
            public void onLoadMore() {
                // The request always returns the whole list, so there is nothing more to fetch.
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setLoadingMoreEnabled(false);
            }
        });

        // isPrepared has to be true before lazyLoad, which returns early while it is false; the
        // event subscriptions are registered only after the views have been found, so the handlers
        // can use them.
        isPrepared = true;
        lazyLoad();
        subscribeEvents();
    }

    /**
     * Each subscription is kept in mSubscriptions and delivered on the main thread because the
     * handlers touch views; the two id events lead to deleteLines and the refresh event restarts
     * loading.
     */
    private void subscribeEvents() {
        mSubscriptions.add(RxBus.getInstance()
                .toObservable(LinesIdWrapper.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onDeleteEvent(o)));

        mSubscriptions.add(RxBus.getInstance()
                .toObservable(LinesIdHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onRemoveEvent(o)));

        mSubscriptions.add(RxBus.getInstance()
                .toObservable(LinesRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onRefreshEvent(o)));

    }

    /**
     * The null check guards the recycler reference before a refresh is requested, which goes
     * through the loading listener's refresh path.
     */
    private void onRefreshEvent(LinesRefreshEvent o) {
        if (mRecyclerView != null)
            mRecyclerView.refresh();
    }

    private void onRemoveEvent(LinesIdHolder holder) {
        deleteLines(holder.linesId);
    }

    private void onDeleteEvent(LinesIdWrapper wrapper) {
        deleteLines(wrapper.linesId);
    }

    /**
     * Sends lid, the ApiFactory signature and sts "0" as request parameters; the call runs on the
     * io scheduler, its result is handled on the main thread, and bindToLifecycle ties it to the
     * fragment's lifecycle. Errors only print the stack trace.
     */
    private void deleteLines(String lid) {
        Map<String, String> param = new HashMap<>();
        param.put("lid", lid);
        param.put("ss", ApiFactory.getSignature());
        param.put("sts", "0");

        ApiFactory.getLinesApi()
                .deleteLines(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onDeleteResult(o), MyLinesFragment::logError);


    }

    /**
     * Only busCode "0" counts as success: it shows a toast and refreshes so the deleted line is
     * reloaded out of the list; any other code is ignored without a message.
     */
    final void onDeleteResult(EmptyEntity o) {
        if ("0".equals(o.busCode)) {
            ToastUtils.showToast("删除成功");
            if (mRecyclerView != null) mRecyclerView.refresh();
        }
    }

    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    protected void lazyLoad() {
        // Loads at most once per preparation: it needs both the visible flag and isPrepared, and
        // clears isPrepared after starting the load, so later visibility changes do not reload
        // until isPrepared is set again.
        if (!isVisible || !isPrepared) {
            return;
        }
        loadLines();
        isPrepared = false;
    }

    /**
     * Fetches the whole list with only the signature and no page number. On a network error both
     * the refresh and load-more indicators are ended so the list does not stay in a loading state.
     */
    private void loadLines() {
        ApiFactory.getLinesApi()
                .getMyLines(ApiFactory.getSignature())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onLinesLoaded(o), e -> {
                    logLoadError(e);
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                });
    }

    private void onLinesLoaded(MyLinesEntity o) {
        // A busCode other than "0" ends the loading indicators and shows the empty view but leaves
        // the current rows in place.
        if ("0".equals(o.busCode)) {
            showLines(o.linesList);
        } else {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    static void logLoadError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void showLines(List<MyLinesEntity.LinesListBean> list) {
        // A null or empty result clears the rows, ends the refresh and shows the empty view.
        if (CollectionUtils.isNotEmpty(list)) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }

            // Page index 1, as set by onRefresh, replaces the rows; any other value appends the
            // result to them.
            if (mPageIndex == 1) {
                lines.clear();
            }

            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (CollectionUtils.isNotEmpty(list)) {
                lines.addAll(list);
            }
            lineAdapter.notifyDataSetChanged();

            // A result shorter than mPageSize turns load-more off; if mPageSize were 10, a result
            // of 4 lines disables it while 10 or more enable it again.
            if (list.size() < mPageSize) {
                mRecyclerView.setLoadingMoreEnabled(false);
            } else {
                mRecyclerView.setLoadingMoreEnabled(true);
            }
        } else {
            lines.clear();
            lineAdapter.notifyDataSetChanged();
            mRecyclerView.refreshComplete();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments.
     */
    public static Fragment newInstance() {

        Bundle args = new Bundle();
        Fragment fragment = new MyLinesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Releases the adapter after the base teardown; the null check covers a fragment destroyed
     * before initViews created the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lineAdapter != null)
            lineAdapter.release();
    }
}

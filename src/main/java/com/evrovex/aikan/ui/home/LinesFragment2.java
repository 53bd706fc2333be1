/*
 * Shows a vertical, paged list of lines items from the lines API and keeps it in step with
 * app-wide bus events. initViews reads the type, sets up the list, adapter and refresh/load-more
 * listener, subscribes to delete, remove and praise events, calls lazyLoad, then subscribes to
 * refresh and scroll-to-top events. loadLines fetches the page in mPageIndex, and LinesListAction
 * and ListErrorAction bring the result back to onLinesLoaded or onListError. Delete and remove
 * events call postDelete, whose success reloads the whole list; praise events change counts in
 * linesList in place.
 */
package com.evrovex.aikan.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.LinesDetailAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.HomeFragmentTopEvent;
import com.evrovex.aikan.entity.LinesListEntity;
import com.evrovex.aikan.event.LinesIdHolder;
import com.evrovex.aikan.event.LinesIdWrapper;
import com.evrovex.aikan.event.bus.LinesRefreshEvent;
import com.evrovex.aikan.event.PraiseInfo;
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

public class LinesFragment2 extends BaseFragment2 {
    private int mType;
    private XRecyclerView mRecyclerView;
    /**
     * Shared by reference with linesAdapter; each change here is followed by notifyDataSetChanged.
     */
    private List<LinesListEntity.LinesListBean> linesList = new ArrayList<>();
    private LinesDetailAdapter linesAdapter;
    /**
     * Taken from getContext() in initViews and used for the layout manager and the adapter.
     */
    private Context mContext;

    /**
     * initViews reads the "type" argument, so create the fragment through newInstance rather than
     * this constructor alone.
     */
    public LinesFragment2() {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_lines_item;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mContext = getContext();
        Bundle bundle = getArguments();
        // The category sent with every list request.
        mType = bundle.getInt("type");
        mRecyclerView = (XRecyclerView) mContentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        linesAdapter = new LinesDetailAdapter(mContext, linesList);
        mRecyclerView.setAdapter(linesAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, so showLines replaces the list instead of
                // appending.
                mPageIndex = 1;
                loadLines();
            }

            @Override
            public void onLoadMore() {
                mPageIndex++;
                loadLines();
            }
        });
        // Must be set before lazyLoad so the first load can run if the fragment is already
        // visible.
        isPrepared = true;
        subscribeUpdates();
        lazyLoad();
        subscribeLinesEvents();
    }

    private void subscribeLinesEvents() {
        mSubscriptions.add(RxBus.getInstance().toObservable(LinesRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesRefreshAction.create(this)));
        mSubscriptions.add(RxBus.getInstance().toObservable(HomeFragmentTopEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TopEventAction.create(this)));
    }

    void onLinesRefresh(LinesRefreshEvent action) {
        // Null before initViews has run.
        if (mRecyclerView != null) {
            mRecyclerView.refresh();
        }
    }

    void onTopEvent(HomeFragmentTopEvent action) {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    private void subscribeUpdates() {
        mSubscriptions.add(RxBus.getInstance().toObservable(LinesIdHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesDeleteAction.create(this)));
        mSubscriptions.add(RxBus.getInstance().toObservable(LinesIdWrapper.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesRemoveAction.create(this)));
        mSubscriptions.add(RxBus.getInstance().toObservable(PraiseInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesPraiseAction.create(this)));
    }

    void onPraiseEvent(PraiseInfo praiseInfo) {
        if (praiseInfo != null) {
            for (LinesListEntity.LinesListBean entity : linesList) {
                // Items match when linesId equals the event's summary; each match has its count
                // moved by one and its flag set, e.g. praiseNum 5 becomes 6 on praise and 4 on
                // unpraise.
                if (TextUtils.equals(entity.linesId, praiseInfo.summary)) {
                    if (praiseInfo.isPraise) {
                        entity.praiseNum++;
                    } else {
                        entity.praiseNum--;
                    }
                    entity.isPraise = praiseInfo.isPraise;
                    // Runs once per matching item, inside the loop.
                    if (linesAdapter != null) {
                        linesAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    void onRemoveEvent(LinesIdWrapper wrapper) {
        // Remove and delete events both end in the same server delete.
        postDelete(wrapper.linesId);
    }

    void onDeleteEvent(LinesIdHolder holder) {
        postDelete(holder.linesId);
    }

    /**
     * 删除段子
     */
    private void postDelete(String lid) {
        Map<String, String> params = new HashMap<>();
        params.put("lid", lid);
        params.put("ss", ApiFactory.getSignature());
        // "sts" is sent as the fixed string "0" with every delete.
        params.put("sts", "0");
        // Success goes to DeleteResultAction2 on the main thread; a failure only reaches
        // logDeleteError, with no retry and no message shown.
        ApiFactory.getLinesApi().deleteLines(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteResultAction2.create(this), DeleteErrorAction.getInstance());
    }

    final void onDeleteResult(EmptyEntity entity) {
        // Only busCode "0" shows the toast and reloads; the list is refreshed from the server
        // rather than having the item removed locally.
        if ("0".equals(entity.busCode)) {
            ToastUtils.showToast("删除成功");
            if (mRecyclerView != null) {
                mRecyclerView.refresh();
            }
        }
    }

    static void logDeleteError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        loadLines();
        // Cleared after one load so later lazyLoad calls do nothing; further pages come only from
        // the loading listener.
        isPrepared = false;
    }

    private void loadLines() {
        // Page index and size go out as strings, e.g. page 2 with size 20 sends "2" and "20".
        ApiFactory.getLinesApi().getLinesList(mType, ApiFactory.getSignature(), mPageIndex + "",
                mPageSize + "")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(LinesListAction.create
                (this), ListErrorAction.create(this));
    }

    void onListError(Throwable e) {
        logListError(e);
        // The failed page is requested again on the next load-more.
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        // Stops both indicators so the user can refresh or load more again after a failure.
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }
    }

    void onLinesLoaded(LinesListEntity entity) {
        if ("0".equals(entity.busCode)) {
            showLines(entity.linesList);
        }
    }

    static void logListError(Throwable e) {
        e.printStackTrace();
    }

    private void showLines(List<LinesListEntity.LinesListBean> list) {
        // The clear runs before the empty check, so page 1 with null or empty data empties the
        // list.
        if (mPageIndex == 1) {
            linesList.clear();
        }
        // Both indicators stop on every successful response, whichever of the two started it.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (CollectionUtils.isNotEmpty(list)) {
            linesList.addAll(list);
        }
        linesAdapter.notifyDataSetChanged();
        // A short page counts as the last one: with mPageSize 20, 12 items turn load-more off and
        // 20 keep it on; a null list also turns it off.
        if (list == null || list.size() < mPageSize) {
            mRecyclerView.setLoadingMoreEnabled(false);
        } else {
            mRecyclerView.setLoadingMoreEnabled(true);
        }
    }

    public static Fragment newInstance(int type) {
        Bundle arguments = new Bundle();
        // Stored under "type", the key initViews reads back.
        arguments.putInt("type", type);
        Fragment fragment = new LinesFragment2();
        fragment.setArguments(arguments);
        return fragment;
    }

}

/*
 * Shows a paged, pull-to-refresh list of BaodianListEntity items and scrolls it to the top on a
 * matching bus event. init binds the adapter to dataList, requests the current page and subscribes
 * to HomeFragmentTopEvent. Refresh resets page to 1 and load-more increments it before each
 * loadData. handleData then either fills the list through showList or shows a retry layout through
 * showErrorState. The inherited page and pageSize fields are shared by all these steps.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.BaodianAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.BaodianListEntity;
import com.evrovex.aikan.entity.HomeFragmentTopEvent;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.EmptyLayout;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotActivity extends SwipeBackActivity {

    @BindView(R.id.baodian_list)
    XRecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.art_back)
    ImageView mBack;

    private BaodianAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, and is never reassigned.
     */
    private List<BaodianListEntity.DataBean> dataList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_hot;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The empty layout starts in type 2 before the first request; later responses switch it
        // through showList or showErrorState.
        mEmptyLayout.setErrorType(2);
        initView();
        loadData();
        subscribeTopEvent();
    }

    /**
     * Added to the inherited subscriptions and observed on the main thread, since onTopEvent
     * touches the list view.
     */
    private void subscribeTopEvent() {
        subscriptions.add(RxBus.getInstance()
                .toObservable(HomeFragmentTopEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotTopEventCallback.forTopEvent(this)));
    }

    private void onTopEvent(HomeFragmentTopEvent event) {
        if (event.getPosition() == 1) {
            // Guards against an event that arrives after the views were unbound.
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HotActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new BaodianAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // page changes before loadData reads it, so a refresh requests page 1 and a
                // load-more requests the next page.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
    }

    protected void loadData() {
        ApiFactory.getBaodianApi().getBaodianList(page, pageSize)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotBaodianListCallback.forBaodianList(this),
                        HotErrorCallback.forError(this));
    }

    final void handleData(BaodianListEntity res) {
        // Only reCode "0" counts as success; any other code is handled like a request failure.
        if ("0".equals(res.reCode)) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            showList(res);
        } else {
            showErrorState();
        }
    }

    final void handleError(Throwable throwable) {
        throwable.printStackTrace();
        showErrorState();
    }

    private void showErrorState() {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        mEmptyLayout.setErrorType(1);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries only when connected, reloading the current page number; otherwise a
                // toast asks the user to check the network and nothing is requested.
                if (CommonUtils.isNetworkConnected()) {
                    loadData();
                    mEmptyLayout.setErrorType(2);
                } else {
                    ToastUtils.showToast("请检查网络连接");
                }
            }
        });
    }

    private void showList(BaodianListEntity listEntity) {
        // A first page replaces the list; later pages append to it.
        if (page == 1) {
            dataList.clear();
        }
        // An empty later page adds nothing and leaves load-more and the empty layout unchanged; an
        // empty first page shows that there is no data.
        if (CollectionUtils.isNotEmpty(listEntity.data)) {
            dataList.addAll(listEntity.data);
            adapter.notifyDataSetChanged();
            // A short page marks the end: with a page size of 20, a page of 7 items turns
            // load-more off, while 20 items keep it on.
            if (listEntity.data.size() < pageSize) {
                mRecyclerView.setLoadingMoreEnabled(false);
            } else {
                mRecyclerView.setLoadingMoreEnabled(true);
            }
            mEmptyLayout.setErrorType(4);
        } else if (page == 1) {
            adapter.notifyDataSetChanged();
            mEmptyLayout.setErrorType(3);
        }
    }

    /**
     * Static bridge that lets code outside this class call the private onTopEvent for a given
     * activity.
     */
    static void access$3600(HotActivity activity, HomeFragmentTopEvent event) {
        activity.onTopEvent(event);
    }
}

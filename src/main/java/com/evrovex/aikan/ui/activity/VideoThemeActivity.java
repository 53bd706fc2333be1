/*
 * Shows a vertical, load-more-only list of video hubs fetched page by page from getSpecialList
 * into mDataList, which the adapter reads. initData builds the views and loads the first page;
 * onLoadMore raises mPage and loads again. Results come back on the main thread through
 * onHubLoaded or onHubError, both of which first switch the empty layout away from its initial
 * type.
 */
package com.evrovex.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.VideoHubAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.VideoHubEntity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.widget.EmptyLayout;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoThemeActivity extends SwipeBackActivity implements XRecyclerView.LoadingListener {

    private VideoHubAdapter mAdapter;
    private List<VideoHubEntity.DataBean> mDataList = new ArrayList<>();
    private XRecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private ImageView mBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_theme;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mRecyclerView = (XRecyclerView) findViewById(R.id.mRecyclerView);
        // Pull-to-refresh is off, which is why onRefresh does nothing; only scrolling to the end
        // loads more.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mAdapter = new VideoHubAdapter(this, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mEmptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
        mEmptyLayout.setErrorType(2);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(VideoThemeClickListener.create(this));
        loadData();
    }

    final void onBackClick(View view) {
        finish();
    }

    private void loadData() {
        // bindToLifecycle ties the subscription to the activity's lifecycle, so a response that
        // arrives after the activity ends is not delivered.
        ApiFactory.getMiscApi().getSpecialList(mPage, mPageSize)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoThemeHubAction.create(this), VideoThemeErrorAction.create(this));
    }

    final void onHubLoaded(VideoHubEntity hubEntity) {
        // The empty layout is switched before checking reCode, so it leaves its initial state even
        // when the response code is not "0" and no list update happens.
        showEmptyState();
        if (TextUtils.equals("0", hubEntity.reCode)) {
            updateList(hubEntity.data);
        }
    }

    final void onHubError(Throwable t) {
        showEmptyState();
        // Undoes the increment made in onLoadMore so that the next load retries the same page;
        // page 1 is never lowered below 1.
        if (mPage > 1) {
            mPage--;
        }
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        mPage++;
        loadData();
    }

    private void updateList(List<VideoHubEntity.DataBean> data) {
        // Page 1 replaces the list; later pages append to it.
        if (mPage == 1) {
            mDataList.clear();
        }
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (CollectionUtils.isNotEmpty(data)) {
            mDataList.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        // A short page marks the end: with a page size of 10, a reply of 7 items turns load-more
        // off, while exactly 10 keeps it on.
        if (data == null || data.size() < mPageSize) {
            mRecyclerView.setLoadingMoreEnabled(false);
        } else {
            mRecyclerView.setLoadingMoreEnabled(true);
        }
    }

    private void showEmptyState() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setErrorType(4);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, VideoThemeActivity.class);
        context.startActivity(starter);
    }
}

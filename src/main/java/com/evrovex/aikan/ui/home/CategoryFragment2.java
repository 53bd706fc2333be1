/*
 * Shows a three-column grid of video categories that loads page by page from the category API.
 * initViews builds the list, adapter and refresh/load-more listener, then lazyLoad starts the
 * first request only once the fragment is both visible and prepared. loadCategories sends type,
 * signature, page and page size, and CategoryListAction and CategoryErrorAction bring the outcome
 * back to onCategoriesLoaded or onLoadError on the main thread. categoryList is shared with the
 * adapter and is cleared on page 1 and appended to on later pages.
 */
package com.evrovex.aikan.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.CategoryListAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.VideoCategoryEntity;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryFragment2 extends BaseFragment2 {
    private XRecyclerView mRecyclerView;
    private int type;
    private CategoryListAdapter categoryAdapter;
    /**
     * Passed to the adapter by reference, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<VideoCategoryEntity.DataBean> categoryList = new ArrayList<>();

    /**
     * initViews reads "type" back from these arguments, so a fragment created any other way has no
     * arguments to read.
     */
    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CategoryFragment2 fragment = new CategoryFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.recycler_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mRecyclerView = (XRecyclerView) mContentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(7),
                DensityUtils.dip2px(10)));
        categoryAdapter = new CategoryListAdapter(mActivity, categoryList, type, false);
        mRecyclerView.setAdapter(categoryAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getSupportActivity(), 3));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which makes appendCategories replace the
                // list instead of appending to it.
                mPageIndex = 1;
                loadCategories();
            }

            @Override
            public void onLoadMore() {
                mPageIndex++;
                loadCategories();
            }
        });
        // lazyLoad needs this flag and visibility together before it loads.
        isPrepared = true;

        Bundle bundle = getArguments();
        // Must be read before lazyLoad, since loadCategories sends it as the "type" parameter.
        type = bundle.getInt("type");

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        loadCategories();
        // Cleared after the first load so later lazyLoad calls fetch nothing; further pages come
        // only through the loading listener.
        isPrepared = false;
    }

    private void loadCategories() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("ss", ApiFactory.getSignature());
        params.put("page", "" + mPageIndex);
        params.put("pagesize", "" + mPageSize);
        // The request runs on the io scheduler and both callbacks run on the Android main thread,
        // where the views can be touched.
        ApiFactory.getCategoryApi().getCategoryList(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CategoryListAction.create(this), CategoryErrorAction.create(this));
    }

    final void onCategoriesLoaded(VideoCategoryEntity entity) {
        hideRefreshing();
        // Any reCode other than "0" only stops the indicators and leaves the list as it is.
        if ("0".equals(entity.reCode)) {
            appendCategories(entity);
        }
    }

    final void onLoadError(Throwable e) {
        hideRefreshing();
        // Steps back the page that failed: if load-more moved the index from 2 to 3 and failed, it
        // returns to 2, so the next load-more asks for page 3 again; page 1 stays 1.
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        e.printStackTrace();
    }

    private void hideRefreshing() {
        // Null until initViews has run.
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }
    }

    private void appendCategories(VideoCategoryEntity entity) {
        // A null or empty page changes nothing, even on page 1, so a refresh that returns no data
        // keeps the old items.
        if (CollectionUtils.isNotEmpty(entity.data)) {
            if (mPageIndex == 1) {
                categoryList.clear();
            }
            categoryList.addAll(entity.data);
            categoryAdapter.notifyDataSetChanged();
        }
    }

}

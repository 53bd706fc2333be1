/*
 * Shows one category's videos in a three-column grid that loads more on pull-up, under a header
 * list of tag filters. Once the fragment is both visible and prepared, setupViews reads the
 * arguments, builds the header and grid, and asks for the tags of type. A successful non-empty tag
 * reply fills the header and seeds params with type, page and pagesize, and loads page one at once
 * only when no name was passed. After that, filter picks arrive through onResult and page turns
 * through onLoadMore; both rewrite params and call loadVideos. Replies come back on the main
 * thread through small Action1 wrappers that call the package-private handlers.
 */
package com.evrovex.aikan.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.CategoryListAdapter;
import com.evrovex.aikan.adapter.CategoryTopAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CategoryTagEntity;
import com.evrovex.aikan.entity.VideoCategoryEntity;
import com.evrovex.aikan.listener.ResultCallback;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.widget.EmptyLayout;
import com.evrovex.aikan.widget.SpaceItemDecoration;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryFragment extends BaseFragment2 implements ResultCallback {

    /**
     * Category key sent with the tag request and as the type entry of params.
     */
    private String type;

    /**
     * Used only when name is non-empty, and then passed to the header adapter together with it.
     */
    private String filter;

    private String name;

    /**
     * Query for the video request, shared by putParams, onResult and refresh; it holds type, page,
     * pagesize and any filter keys picked in the header, each key at most once.
     */
    private Map<String, String> params = new HashMap<>();

    private View mHeaderView;

    private ListView headerList;

    private CategoryTopAdapter topAdapter;

    CategoryListAdapter listAdapter;

    /**
     * Backing list given to topAdapter; it is filled in place so that notifyDataSetChanged shows
     * the new tags.
     */
    private List<CategoryTagEntity.DataBean> tagList = new ArrayList<>();

    /**
     * Backing list given to listAdapter; it is cleared on page one and appended to on later pages.
     */
    private List<VideoCategoryEntity.DataBean> videoList = new ArrayList<>();

    private XRecyclerView mRecyclerView;

    /**
     * Stays set until the first successful video page has been shown, so the header indicator
     * check in showVideos runs once.
     */
    private boolean mIsFirst = true;

    private EmptyLayout mEmptyLayout;

    @Override public int getLayoutId2() {
        return R.layout.fragment_tv_servial;
    }

    @Override public void initViews(Bundle savedInstanceState) {
        mRecyclerView = (XRecyclerView) mContentView.findViewById(R.id.mRecyclerView);
        mEmptyLayout = (EmptyLayout) mContentView.findViewById(R.id.mEmptyLayout);
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Runs setupViews at most once: whichever call first finds the fragment both visible and
     * prepared builds the views, then clears isPrepared so later calls do nothing.
     */
    @Override protected void lazyLoad() {
        if (isVisible && isPrepared) {
            setupViews();
            isPrepared = false;
        }
    }

    private void setupViews() {
        subscribeEvents();
        type = getArguments().getString("type");
        filter = getArguments().getString("filter");
        name = getArguments().getString("name");
        mHeaderView =
            LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.video_header, null);

        headerList = (ListView) mHeaderView.findViewById(R.id.category_header_list);

        topAdapter = new CategoryTopAdapter(this, tagList);
        // A non-empty name makes the header adapter take filter and name as well; the same test in
        // putParams then skips the automatic first load.
        if (TextUtils.isEmpty(name)) {
            topAdapter = new CategoryTopAdapter(this, tagList);
        } else {
            topAdapter = new CategoryTopAdapter(this, tagList, filter, name);
        }
        headerList.setAdapter(topAdapter);
        mRecyclerView.addHeaderView(mHeaderView);
        mRecyclerView.addItemDecoration(
            new SpaceItemDecoration(DensityUtils.dip2px(7.0f), DensityUtils.dip2px(10.0f)));
        // Pull refresh is off, so the gesture does not reach the empty onRefresh below; only
        // loading more at the bottom is used.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getSupportActivity(), 3));
        listAdapter = new CategoryListAdapter(getSupportActivity(), videoList, 0);
        mRecyclerView.setAdapter(listAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh() {

            }

            // Moves to the next page before asking. If that request fails, onVideosError moves the
            // page back so the next pull-up asks for the same page again.
            @Override public void onLoadMore() {
                mPageIndex++;
                refresh();
            }
        });
        // No videos are requested here; the first video load waits for the tag reply and goes
        // through appendTags and putParams.
        loadCategoryTags();
    }

    private void subscribeEvents() {

    }

    public void loadCategoryTags() {
        ApiFactory.getCategoryApi()
            .getCategoryTags(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CategoryTagAction.create(this), CategoryTagErrorAction.create(this));
    }

    /**
     * Only reCode "0" is used. Any other response leaves the tag header as it was. Either hides the
     * error layout that a failed request showed.
     */
    void onCategoryTags(CategoryTagEntity dataBeanData) {
        mEmptyLayout.setErrorType(4);
        if ("0".equals(dataBeanData.reCode)) {
            appendTags(dataBeanData);
        }
    }

    /**
     * The click listener is replaced on each failure. A tap switches the layout to state 2 and
     * requests the tags again with the same type.
     */
    void onTagError(Throwable error) {
        error.printStackTrace();
        mEmptyLayout.setErrorType(1);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mEmptyLayout.setErrorType(2);
                loadCategoryTags();
            }
        });
    }

    /**
     * setupViews reads the three values back out of the arguments; an empty or null name turns on
     * the automatic first video load.
     */
    public static CategoryFragment newInstance(String type, String filter, String name) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("filter", filter);
        args.putString("name", name);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty tag data changes nothing and starts no video load. Tags are appended, not replaced, so
     * a later successful reply adds to the header.
     */
    private void appendTags(CategoryTagEntity dataBeanData) {
        if (CollectionUtils.isNotEmpty(dataBeanData.data)) {
            tagList.addAll(dataBeanData.data);
            topAdapter.notifyDataSetChanged();
            putParams();
        }
    }

    /**
     * Writes page from the current mPageIndex and pagesize from the base class's mPageSize. Once
     * page is present, refresh and onResult keep it up to date.
     */
    private void putParams() {
        params.put("type", type);
        params.put("page", "" + mPageIndex);
        params.put("pagesize", "" + mPageSize);
        if (TextUtils.isEmpty(name)) {
            loadVideos();
        }
    }

    /**
     * Called with one filter key and value. The page goes back to 1 even when the pair is ignored
     * because the key or value is empty. Example: params {type, page=3, pagesize} with
     * onResult("area", "2") becomes {type, page=1, pagesize, area=2} and reloads. page is
     * rewritten only if putParams has already added it.
     */
    @Override public void onResult(String k, String v) {
        mPageIndex = 1;

        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
            if (params.containsKey(k)) {
                params.remove(k);
            }
            params.put(k, v);
            if (params.containsKey("page")) {
                params.remove("page");
                params.put("page", "" + mPageIndex);
            }
            loadVideos();
        }
    }

    /**
     * Page one replaces the grid and later pages append to it. Loading more turns off when a page
     * is null or shorter than mPageSize (for example 12 items back when mPageSize is 20) and turns
     * back on for a full page.
     */
    private void showVideos(VideoCategoryEntity dataBeanX) {
        if (mPageIndex == 1) {
            videoList.clear();
        }
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

        if (CollectionUtils.isNotEmpty(dataBeanX.data)) {
            videoList.addAll(dataBeanX.data);
        }
        topAdapter.notifyDataSetChanged();
        if (dataBeanX.data == null || dataBeanX.data.size() < mPageSize) {
            mRecyclerView.setLoadingMoreEnabled(false);
        } else {
            mRecyclerView.setLoadingMoreEnabled(true);
        }
        listAdapter.notifyDataSetChanged();

        // on first load, reset the header indicator at index 2 when a later indicator has a selection
        if (mIsFirst) {
            // Only the first showVideos call does this, because mIsFirst is cleared after the loop
            // whether or not a reset happened. The break leaves only the inner loop, so every
            // header row is still checked.
            for (int i = 0; i < headerList.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) headerList.getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    if (linearLayout.getChildAt(j) instanceof ScrollIndicatorView) {
                        ScrollIndicatorView scrollView =
                            (ScrollIndicatorView) linearLayout.getChildAt(j);
                        if (j >= 1) {
                            if (scrollView.getCurrentItem() > 0) {
                                ScrollIndicatorView view =
                                    (ScrollIndicatorView) linearLayout.getChildAt(2);
                                view.setCurrentItem(0);
                                break;
                            }
                        }
                    }
                }
            }
            mIsFirst = false;
        }
    }

    /**
     * Before the tags arrive there is no page entry, and the request goes out with whatever params
     * holds.
     */
    private void refresh() {
        if (params.containsKey("page")) {
            params.remove("page");
            params.put("page", "" + mPageIndex);
        }
        loadVideos();
    }

    /**
     * Sends the whole params map; unlike the tag request, this one passes through the base class's
     * bindToLifecycle() transformer.
     */
    private void loadVideos() {
        ApiFactory.getCategoryApi()
            .getCategoryList(params)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CategoryVideoAction.create(this), CategoryVideoErrorAction.create(this));
    }

    /**
     * Any reCode other than "0" leaves the grid, the page counter and the load-more state as they
     * were.
     */
    void onVideosLoaded(VideoCategoryEntity dataBeanX) {
        if ("0".equals(dataBeanX.reCode)) {
            showVideos(dataBeanX);
        }
    }

    /**
     * Stops both loading indicators and, past page one, undoes the increment made in onLoadMore: a
     * failed page 3 sets mPageIndex back to 2. The page never drops below 1.
     */
    void onVideosError(Throwable error) {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        error.printStackTrace();
    }
}

package com.evrovex.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.SearchResultAdapter2;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.SearchResultEntity;
import com.evrovex.aikan.entity.VideoTabEntity;
import com.evrovex.aikan.event.CategoryHolder;
import com.evrovex.aikan.ui.home.CategoryFragment2;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks the video a new line quotes: one page of videos per lines tab, or the results of a search
 * by name. Tapping a video posts a CategoryHolder on RxBus (from the list adapters); the editor
 * takes it from there and this screen closes.
 */
public class LinesVideoSearchActivity extends SwipeBackActivity {

    ScrollIndicatorView mScrollIndicatorView;
    ViewPager mViewPager;
    ImageView mBack;
    TextView mSearch;
    EditText mInput;
    XRecyclerView mRecyclerView;

    private List<VideoTabEntity.TabsBean> tabs = new ArrayList<>();
    private List<SearchResultEntity.DataBean> searchResults = new ArrayList<>();
    private SearchResultAdapter2 searchAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LinesVideoSearchActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lines_video_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Back first leaves the search results and only then closes; see onBackClick.
        mBack.setOnClickListener(LinesBackClickListener.create(this));
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        searchAdapter = new SearchResultAdapter2(this, searchResults);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(searchAdapter);
        // Results come as a single page: no pull-to-refresh and no load-more.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        // The same post also reaches the editor, which takes the video; here it only closes the
        // screen.
        subscriptions.add(RxBus.getInstance().toObservable(CategoryHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesVideoSearchChosenAction.create(this)));

        loadTabs();
    }

    private void loadTabs() {
        Map<String, String> map = new HashMap<>();
        map.put("ss", ApiFactory.getSignature());
        ApiFactory.getLinesApi().getLinesTab(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesTabsResultAction.create(this), LinesTabsErrorAction.getInstance());
    }

    void onTabsResult(VideoTabEntity entity) {
        // Only busCode "0" builds the pages; any other code leaves the screen without tabs.
        if ("0".equals(entity.busCode)) {
            tabs = entity.tabs;
            int normalColor = getResources().getColor(R.color.black);
            int selectColor = getResources().getColor(R.color.text_color);
            // Selected and normal tabs both use 16, so only the text colour changes.
            mScrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener(16, 16, selectColor, normalColor));
            // Keeps every tab's page alive, so switching tabs does not rebuild its list.
            mViewPager.setOffscreenPageLimit(tabs.size());
            IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mScrollIndicatorView, mViewPager);
            indicatorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        }
    }

    /**
     * Static, so the shared error action needs no reference to an activity.
     */
    static void logTabsError(Throwable e) {
        e.printStackTrace();
    }

    private void search() {
        String content = mInput.getText().toString().trim();
        // An empty or blank name shows a hint and sends no request.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入影片名称");
            return;
        }
        // Type "0" searches every kind of video.
        ApiFactory.getSearchApi().searchLines(content, "0")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesSearchResultAction.create(this, content), LinesSearchErrorAction.getInstance());
    }

    /**
     * Shows the results in place of the tabs; content is the name they were searched for.
     */
    void onSearchResult(String content, SearchResultEntity entity) {
        // Any other reCode leaves the current view and list as they are.
        if ("0".equals(entity.reCode)) {
            // Cleared first, so a new search replaces the old results instead of adding to them.
            searchResults.clear();
            if (CollectionUtils.isNotEmpty(entity.data)) {
                searchResults.addAll(entity.data);
            }
            searchAdapter.notifyDataSetChanged();
            // Shown even when empty, so the tabs are hidden and the toast names what was searched
            // for.
            showResults(true);
            if (searchResults.isEmpty()) {
                ToastUtils.showToast("没有找到“" + content + "”");
            }
        }
    }

    static void logSearchError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * The results list and the tabs are never visible at the same time.
     */
    private void showResults(boolean show) {
        mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        mScrollIndicatorView.setVisibility(show ? View.GONE : View.VISIBLE);
        mViewPager.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The choice itself reaches the editor through the same RxBus post; this screen only closes.
     */
    void onVideoChosen(CategoryHolder holder) {
        finish();
    }

    /**
     * Back from the search results returns to the tabs; back from the tabs closes the screen.
     */
    void onBackClick(View v) {
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            showResults(false);
        } else {
            finish();
        }
    }

    class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Reads the field on each call, so it reflects whatever list onTabsResult stored.
            return tabs.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(LinesVideoSearchActivity.this).inflate(R.layout.lines_tab_item, container, false);
            }
            TextView tabTitle = (TextView) convertView.findViewById(R.id.lines_tab_title);
            tabTitle.setText(tabs.get(position).title);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page lists the videos of its tab's type; tapping one posts the CategoryHolder.
            return CategoryFragment2.newInstance(tabs.get(position).type);
        }
    }
}

package com.evrovex.aikan.ui.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.HomeTabEntity;
import com.evrovex.aikan.listener.ProgressCallback;
import com.evrovex.aikan.ui.activity.SearchActivity;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home tab: a title bar with the search entry (showing the hot word) over one HomeFragment per
 * home tab from HomeApi.getHomeTabs. The title bar's background fades in as the current feed
 * scrolls. Without tabs from the server, one local tab is shown.
 */
public class HomePageFragment extends BaseFragment2 {

    private ScrollIndicatorView mIndicatorView;
    private ViewPager mViewPager;
    private TextView mSearchView;
    private View mTitleBar;
    private ColorDrawable mTitleBarBackground;

    private List<HomeTabEntity.DataBean> mTabs = new ArrayList<>();
    private String mHotWord = "";

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTitleBar = findViewById(R.id.home_title_bar);
        mIndicatorView = findViewById(R.id.home_indicator);
        mViewPager = findViewById(R.id.home_pager);
        mSearchView = findViewById(R.id.home_search);

        mTitleBarBackground = new ColorDrawable(getResources().getColor(R.color.start_title_bar));
        // Starts fully transparent; scrollCallback raises the alpha as the feed scrolls.
        mTitleBarBackground.setAlpha(0);
        // The bar keeps this drawable, so later setAlpha calls on it change the bar directly.
        mTitleBar.setBackgroundDrawable(mTitleBarBackground);
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(mActivity, mHotWord);
            }
        });

        int color = getResources().getColor(R.color.start_tab_text);
        int selectColor = getResources().getColor(R.color.start_tab_text_selected);
        // The selected tab is drawn at 17 and the others at 15, so the current tab grows as well
        // as changing colour.
        mIndicatorView.setOnTransitionListener(new OnTransitionTextListener(17.0F, 15.0F, selectColor, color));
        // The indicator bar is 2dp high and 20dp wide, in the selected text colour.
        ColorBar colorBar = new ColorBar(getActivity(), selectColor, DensityUtils.dip2px(2));
        colorBar.setWidth(DensityUtils.dip2px(20));
        mIndicatorView.setScrollBar(colorBar);

        // Set before calling lazyLoad, so it can load straight away if the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed, and isPrepared is set only in initViews, so views always exist
        // before a load.
        if (!isVisible || !isPrepared) {
            return;
        }
        loadTabs();
        // Cleared once the request starts, so the tabs are fetched only once.
        isPrepared = false;
    }

    private void loadTabs() {
        ApiFactory.getHomeApi().getHomeTabs()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeTabEntity>() {
                    @Override
                    public void call(HomeTabEntity entity) {
                        onTabsLoaded(entity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed request is treated like an empty reply and falls back to the
                        // local tab.
                        onTabsLoaded(null);
                    }
                });
    }

    private void onTabsLoaded(HomeTabEntity entity) {
        // A fresh list each time; the adapter reads mTabs through the field, so it sees this one.
        mTabs = new ArrayList<>();
        if (entity != null && "0".equals(entity.reCode) && CollectionUtils.isNotEmpty(entity.data)) {
            mTabs.addAll(entity.data);
            // The hot word comes only from a good reply; a null hotname becomes "".
            mHotWord = entity.hotname == null ? "" : entity.hotname;
        } else {
            // Fallback when the reply is missing, not "0", or has no tabs: a single tab titled
            // from resources.
            mTabs.add(new HomeTabEntity.DataBean("1", getString(R.string.start_home_default_tab), "1"));
        }
        mSearchView.setText(TextUtils.isEmpty(mHotWord) ? getString(R.string.start_search_hint) : mHotWord);

        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mIndicatorView, mViewPager);
        indicatorViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
    }

    /**
     * Fades the title bar in over the first 64dp of the current feed's scroll (0 to 255).
     */
    private final ProgressCallback scrollCallback = new ProgressCallback() {
        @Override
        public void onProgress(float progress) {
            // Progress is already in alpha units; the cast truncates it, e.g. 127.9 becomes 127.
            mTitleBarBackground.setAlpha((int) progress);
        }

        @Override
        public void onFinish() {
            // Fully opaque once the feed has scrolled past the fade range.
            mTitleBarBackground.setAlpha(255);
        }
    };

    public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Filled as pages are created; getCurrentFragment returns null for a position that has no
         * page yet.
         */
        private final SparseArray<Fragment> mPages = new SparseArray<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_tab, container, false);
            }
            ((TextView) convertView).setText(mTabs.get(position).title);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            HomeTabEntity.DataBean tab = mTabs.get(position);
            Bundle args = new Bundle();
            args.putString(HomeFragment.KEY_TYPE, tab.type);
            args.putString(HomeFragment.KEY_NAME, tab.title);
            // Every feed gets the same hot word that the search box shows.
            args.putString(HomeFragment.KEY_HOT_WORD, mHotWord);
            HomeFragment fragment = new HomeFragment();
            fragment.setArguments(args);
            // Each feed's parent callback is this adapter.
            fragment.setParentCallback(this);
            fragment.setScrollCallback(scrollCallback);
            mPages.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        /**
         * The feed of the page now shown.
         */
        public Fragment getCurrentFragment() {
            return mPages.get(mViewPager.getCurrentItem());
        }
    }
}

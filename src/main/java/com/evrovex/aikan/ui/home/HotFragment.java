/*
 * Builds a home screen with a scrolling tab indicator over a ViewPager that holds a recommendation
 * page and a photo list page. initViews finds the views and fills tabTitles, then lazyLoad runs
 * setupIndicator once the fragment is visible and prepared. setupIndicator styles the indicator,
 * sizes the pager, binds it through TabPagerAdapter, subscribes to TabsChangedEvent and sets the
 * title bar height. tabTitles is shared state: the adapter takes its page count and tab labels
 * from it, and onTabsRefresh replaces it before binding again.
 */
package com.evrovex.aikan.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.event.bus.TabsChangedEvent;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ViewPagerEdgeUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import rx.android.schedulers.AndroidSchedulers;

public class HotFragment extends BaseFragment2 {
    private ScrollIndicatorView mScrollIndicatorView;
    private ViewPager mViewPager;
    /**
     * Filled by initTabTitles during initViews; setupIndicator, the adapter and onTabsRefresh all
     * read it, so it must exist before setup.
     */
    private String[] tabTitles;

    public static HotFragment newInstance() {
        Bundle args = new Bundle();
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initView();
        // lazyLoad runs setupIndicator only when this is set and the fragment is visible, then
        // clears it so setup happens once.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        setupIndicator();
        isPrepared = false;
    }

    private void initView() {
        mScrollIndicatorView = (ScrollIndicatorView) mContentView.findViewById(R.id
                .mScrollIndicatorView);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.mViewPager);
        initTabTitles();
    }

    private void subscribeEvents() {
        // Kept in mSubscriptions and delivered on the main thread, because the handler rebuilds
        // the pager.
        mSubscriptions.add(RxBus.getInstance().toObservable(TabsChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotEventAction.create(this)));
    }

    void onTabsRefresh(TabsChangedEvent event) {
        // Rebuilds only when the title count is not 3; initTabTitles creates two entries, so each
        // event received here rebuilds the titles and then the pager.
        if (tabTitles.length != 3) {
            initTabTitles();
            initViewPager();
        }
    }

    /**
     * 设置Tab适配器
     */
    private void initViewPager() {
        // IndicatorViewPager这个对象把ScrollIndicatorView和ViewPager进行绑定
        FragmentManager fragmentManager = getChildFragmentManager();
        // Runs from setupIndicator and again on every rebuild; each call makes a fresh adapter
        // that reads the current tabTitles.
        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mScrollIndicatorView,
                mViewPager);
        indicatorViewPager.setAdapter(adapter);
    }

    /**
     * Order sets the page mapping: entry 0 labels the page for which getFragmentForPage returns
     * RecommendFragment, entry 1 the photo list.
     */
    private void initTabTitles() {
        // 初始化tab标题
        tabTitles = new String[]{getString(R.string.recommend), getString(R.string.photoList)};
    }

    protected void setupIndicator() {
        // Selected and unselected text share one colour, white, and one size, 17, so tab text
        // keeps the same look as pages change.
        int selectColor = getResources().getColor(R.color.white);
        int unSelectColor = getResources().getColor(R.color.white);
        mScrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener(17.0F, 17.0F,
                selectColor, unSelectColor));

        // The underline bar is white, 2dp tall and 36dp wide, each size turned into pixels by
        // dip2px.
        ColorBar colorBar = new ColorBar(getActivity(), getResources().getColor(R.color.white),
                DensityUtils.dip2px(2));
        colorBar.setWidth(DensityUtils.dip2px(36));
        mScrollIndicatorView.setScrollBar(colorBar);
        // ViewPager
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        initViewPager();
        ViewPagerEdgeUtils.disableEdgeGlow(mViewPager);
        // Subscribed only here, so tab-change events are handled only after the first visible
        // setup.
        subscribeEvents();
        adjustTitleBar(mContentView.findViewById(R.id.mTitleBarRootRL));
    }

    protected void adjustTitleBar(View mTitleBarRootRL) {
        int statusBarHeight = CommonUtils.getStatusBarHeight(mActivity);
        // A status bar height of zero or less falls back to 24dp.
        if (statusBarHeight <= 0) {
            statusBarHeight = DensityUtils.dip2px(24);
        }
        int titleBarHeight = DensityUtils.dip2px(46);
        // The cast requires the title bar to carry MarginLayoutParams; any other params type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                mTitleBarRootRL.getLayoutParams();
        // Example: with no reported status bar height the bar becomes 24dp plus 46dp, 70dp in
        // pixels, so it spans the status bar area plus the title bar.
        layoutParams.height = statusBarHeight + titleBarHeight;
        mTitleBarRootRL.setLayoutParams(layoutParams);
    }

    /**
     * Supplies one tab view and one fragment per entry of tabTitles.
     */
    class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is passed in; the inflated layout's root must be
            // a TextView for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R
                        .layout.item_recommend_tab, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0 is the recommendation page and every other position gets a new
            // PhotoListFragment, so a third title would also show a photo list.
            if (position == 0) {
                return new RecommendFragment();
            } else {
                return new PhotoListFragment();
            }
        }

        @Override
        public int getCount() {
            // Follows tabTitles, so replacing the array changes the page count at the next rebind.
            return tabTitles.length;
        }
    }
}

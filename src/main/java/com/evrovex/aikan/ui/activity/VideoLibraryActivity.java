/*
 * Shows video categories as swipeable tabs. initData reads the optional type, filter and name
 * extras, wires the back and search buttons, and requests the tab list from ApiFactory.getLinesApi
 * on an IO thread. When the response arrives on the main thread, onTabsLoaded builds the indicator
 * and pager from it and passes the extras to VideoTabPagerAdapter. It then preselects the tab
 * whose type matches the type extra.
 */
package com.evrovex.aikan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.VideoTabPagerAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.VideoTabEntity;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.widget.swipBack.app.SwipeBackActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoLibraryActivity extends SwipeBackActivity {
    @BindView(R.id.mViewPager) ViewPager mViewPager;
    @BindView(R.id.search) ImageView mSearch;
    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.mScrollIndicatorView) ScrollIndicatorView mScrollIndicatorView;
    private IndicatorViewPager indicatorViewPager;
    private VideoTabPagerAdapter pagerAdapter;
    private VideoTabEntity tabEntity;
    private String type;
    private String filter;
    private String name;
    private Activity mActivity;
    private ArrayList<String> titleList = new ArrayList<String>();
    private ArrayList<String> valueList = new ArrayList<String>();


    /**
     * Opens the screen with no extras, so type, filter and name stay null and onTabsLoaded leaves
     * the first tab selected.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, VideoLibraryActivity.class);
        context.startActivity(i);
    }

    public static void startWithFilter(Context context, String type, String filter, String name) {
        Intent intent = new Intent(context, VideoLibraryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("filter", filter);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_library;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Kept so that the anonymous search listener below can pass this activity to
        // SearchActivity.start.
        mActivity = this;
        type = getIntent().getStringExtra("type");
        filter = getIntent().getStringExtra("filter");
        name = getIntent().getStringExtra("name");

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check.
        // LAYOUT_FULLSCREEN lets the layout draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(mActivity,"");
            }
        });

        Map<String,String> map = new HashMap<>();
        // The request carries the value of ApiFactory.getSignature under the key ss.
        map.put("ss", ApiFactory.getSignature());

        // The network call runs on Schedulers.io, and results are delivered on the main thread,
        // which onTabsLoaded needs because it touches views.
        ApiFactory.getLinesApi().getLinesTab(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTabsLoaded, VideoLibraryActivity::onError);
    }

    final void onTabsLoaded(VideoTabEntity entity) {
        // Any busCode other than "0" leaves the screen with no tabs and no pager adapter.
        if ("0".equals(entity.busCode)) {
            tabEntity = entity;
            int unSelectColor = getResources().getColor(R.color.item_title_color);
            int selectColor = getResources().getColor(R.color.item_title_color);
            mScrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener(17, 17, unSelectColor, selectColor));
            int color = getResources().getColor(R.color.app_theme);
            ColorBar colorBar = new ColorBar(getBaseContext(), color, DensityUtils.dip2px(2));
            colorBar.setWidth(DensityUtils.dip2px(25));
            mScrollIndicatorView.setScrollBar(colorBar);

            // Keeps every tab's page alive once it is created, instead of rebuilding it on swipes.
            // With an empty tab list, ViewPager falls back to its minimum limit of 1.
            mViewPager.setOffscreenPageLimit(entity.tabs.size());
            pagerAdapter = new VideoTabPagerAdapter(getSupportFragmentManager(), entity, mActivity, filter, name, type);

            indicatorViewPager = new IndicatorViewPager(mScrollIndicatorView, mViewPager);
            indicatorViewPager.setAdapter(pagerAdapter);

            List<VideoTabEntity.TabsBean> dataList = tabEntity.tabs;
            // Each tab type is turned into a string with "" + before the comparison, so a tab type
            // of 2 matches a type extra of "2". The first match wins, and a null extra matches
            // nothing, which leaves the first tab selected.
            for (int i = 0; i < dataList.size(); i++) {
                if (TextUtils.equals("" + dataList.get(i).type, type)) {
                    indicatorViewPager.setCurrentItem(i, true);
                    break;
                }
            }
        }
    }

    final static void onError(Throwable error) {

    }
}

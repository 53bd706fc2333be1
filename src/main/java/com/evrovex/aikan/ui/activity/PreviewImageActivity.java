/*
 * A full-screen image pager, started with an array of image urls and an initial index. initData
 * reads both from the intent. It then builds an IndicatorViewPager over the tab strip and the view
 * pager, with an adapter that creates one PictureViewerFragment per url. Each fragment receives
 * the whole url array plus its own position.
 */
package com.evrovex.aikan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.ui.home.PictureViewerFragment;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * 图片预览
 */
public class PreviewImageActivity extends SwipeBackActivity {

    @BindView(R.id.picture_viewPager)
    ViewPager mPictureViewPager;
    @BindView(R.id.picture_navigation)
    ScrollIndicatorView mScrollIndicatorView;

    private LayoutInflater inflater;
    private Activity mActivity;

    private FragmentPageAdapter pagerAdapter;
    private IndicatorViewPager indicatorViewPager;
    private String[] imageUrls;//图片url
    private int mPosition;//当前图片位置

    /**
     * Uses the keys "imagelist" and "position", the same ones initData reads back.
     */
    public static void start(Context context,String[] imgs, int position){
        Intent intent = new Intent(context,PreviewImageActivity.class);
        intent.putExtra("imagelist", imgs);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On API 21 and above the status bar is painted black; setStatusBarColor only takes effect
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if(Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        mActivity = this;
        inflater = LayoutInflater.from(mActivity);

        //获取图片数据
        mPosition = getIntent().getExtras().getInt("position", 0);
        // A missing array becomes an empty one, so the adapter's length read cannot fail; the
        // position read above defaults to 0 when absent.
        imageUrls = getIntent().getExtras().getStringArray("imagelist");
        if(imageUrls == null)
            imageUrls = new String[]{};

        //图片预览
        mPictureViewPager.setOffscreenPageLimit(1);
        // The adapter must exist before setCurrentItem, and imageUrls must be set before the
        // adapter is built, since its constructor reads the array length.
        indicatorViewPager = new IndicatorViewPager(mScrollIndicatorView,mPictureViewPager);
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        indicatorViewPager.setCurrentItem(mPosition, true);
    }

    @Override
    protected void onResume() {
        // Only delegates to the base class.
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class FragmentPageAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

        /**
         * Fixed once from imageUrls.length in the constructor, so later changes to the array would
         * not change the page count.
         */
        private int size = 0;

        public FragmentPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            size = imageUrls.length;
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Each tab reuses convertView or inflates tab_top; nothing in the tab depends on
            // position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment per call, carrying its position and the full url array.
            PictureViewerFragment fragment = new PictureViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putStringArray("imagelist", imageUrls);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager to treat every page as stale on notifyDataSetChanged,
            // so fragments are recreated rather than kept.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

}

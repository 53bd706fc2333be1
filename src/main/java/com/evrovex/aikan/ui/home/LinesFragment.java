/*
 * Shows a lines page with a header of blurred image, title and summary above a three-tab pager.
 * initViews binds the views and calls lazyLoad, which fetches the lines info once, when the
 * fragment is both visible and prepared. The result comes back on the main thread through
 * LinesLoadAction to showLinesEntity, or through LinesErrorAction to onLoadError. A response with
 * busCode "0" and non-null lines builds the pager and fills the header, and a failure makes the
 * empty layout a tap-to-retry area.
 */
package com.evrovex.aikan.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.LinesInfoEntity;
import com.evrovex.aikan.ui.activity.LinesEditActivity;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.EmptyLayout;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinesFragment extends BaseFragment2 {

    /**
     * Tab titles by position; the array's length also sets the page count and the offscreen limit,
     * so getFragmentForPage must cover each index.
     */
    private static final String[] tabTitles = {"全部", "精选", "我的"};
    private EmptyLayout mEmptyLayout;
    private ImageView linesImage;
    private TextView linesTitle;
    private TextView linesSummary;
    private ScrollIndicatorView linesIndicator;
    private ViewPager mViewPager;
    private IndicatorViewPager indicatorViewPager;
    private Context mContext;
    private ImageView publishButton;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_video_lines;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mContext = getContext();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mEmptyLayout.setErrorType(2);
        linesImage = (ImageView) mContentView.findViewById(R.id.lines_image);
        linesTitle = (TextView) mContentView.findViewById(R.id.lines_title);
        linesSummary = (TextView) mContentView.findViewById(R.id.lines_summary);
        linesIndicator = (ScrollIndicatorView) mContentView.findViewById(R.id.lines_indicator);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.lines_pager);
        publishButton = (ImageView) mContentView.findViewById(R.id.publish_lines);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinesEditActivity opens only when requireLoginWithRedirect returns false.
                if (!CommonUtils.requireLoginWithRedirect(mContext)) {
                    LinesEditActivity.start(mContext);
                }
            }
        });
        // isPrepared must be true before lazyLoad runs, or the first load is skipped; if the
        // fragment is not yet visible, lazyLoad returns and the load waits for a later lazyLoad
        // call.
        isPrepared = true;
        lazyLoad();
    }

    //ViewPager
    private void initViewPager() {
        // A limit equal to the tab count (3) keeps every tab page alive while swiping, so no page
        // is recreated.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        indicatorViewPager = new IndicatorViewPager(linesIndicator, mViewPager);
        int normalColor = getResources().getColor(R.color.black);
        int selectColor = getResources().getColor(R.color.text_color);
        // Selected and unselected sizes are both 16, so tabs differ only by color: text_color when
        // selected, black otherwise.
        OnTransitionTextListener transitionTextListener = new OnTransitionTextListener(16, 16, selectColor, normalColor);
        linesIndicator.setOnTransitionListener(transitionTextListener);
        indicatorViewPager.setAdapter(tabPagerAdapter);
    }

    @Override
    protected void lazyLoad() {
        // Both inherited flags gate the load, and clearing isPrepared afterwards makes it run once
        // per view setup; retries call loadLines directly.
        if (!isVisible || !isPrepared) return;
        loadLines();
        isPrepared = false;
    }

    private void loadLines() {
        // bindToLifecycle ties the request to the fragment lifecycle; the call runs on
        // Schedulers.io and both callbacks run on the main thread, where views may be touched.
        ApiFactory.getLinesApi()
                .getLinesInfo(ApiFactory.getSignature())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesLoadAction.create(this), LinesErrorAction.create(this));
    }

    void showLinesEntity(LinesInfoEntity linesInfoEntity) {
        showLoading();
        // Only busCode "0" fills the page; any other code leaves the empty layout at the type 4
        // that showLoading has just set.
        if ("0".equals(linesInfoEntity.busCode)) {
            showLinesInfo(linesInfoEntity.lines);
        }

    }

    final void onLoadError(Throwable t) {
        t.printStackTrace();
        showLoadError();
    }

    private void showLoadError() {
        // Null until initViews has bound the layout, in which case the error is only printed.
        if (mEmptyLayout != null) {
            mEmptyLayout.setErrorType(1);
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without network the tap only shows a toast; with network it reloads and sets
                    // type 2 again, and the retry listener stays attached.
                    if (CommonUtils.isNetworkAvailable()) {
                        loadLines();
                        mEmptyLayout.setErrorType(2);
                    } else {
                        ToastUtils.showToast("请检查网络连接");
                    }
                }
            });
        }
    }

    private void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setErrorType(4);
        }
    }

    private void showLinesInfo(LinesInfoEntity.LinesBean linesBean) {
        // Null lines leave the header and pager untouched; each non-null result creates a new
        // adapter, so a successful retry rebuilds the tabs.
        if (linesBean != null) {
            initViewPager();
            GlideUtils.loadBlur(mContext, linesBean.img, linesImage);
            linesTitle.setText(linesBean.title);
            linesSummary.setText(linesBean.summary);
        }
    }

    class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A given convertView is reused and lines_tab_item is inflated only when none is
            // passed; the title is set either way, because a reused view may hold another tab's
            // text.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.lines_tab_item, container, false);
            }
            TextView tabTitle = (TextView) convertView.findViewById(R.id.lines_tab_title);
            tabTitle.setText(tabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0 maps to LinesFragment2 with 1, position 1 to LinesFragment2 with 2, and
            // any other index, here only 2, to MyLinesFragment.
            if (position == 0) {
                return LinesFragment2.newInstance(1);
            } else if (position == 1){
                return LinesFragment2.newInstance(2);
            }else{
                return MyLinesFragment.newInstance();
            }
        }
    }

    public static Fragment newInstance() {
        return new LinesFragment();
    }
}

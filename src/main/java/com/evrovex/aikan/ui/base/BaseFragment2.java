/*
 * Abstract base fragment: onCreateView inflates getLayoutId2 into mContentView, takes the host
 * activity, sets a translucent status bar, then calls initViews. setUserVisibleHint reports page
 * start and end to MobclickAgent, updates isVisible and runs lazyLoad when visible. onDestroyView
 * unsubscribes and clears whatever was added to mSubscriptions.
 */
package com.evrovex.aikan.ui.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evrovex.aikan.utils.FragmentPageNames;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseFragment2 extends RxFragment {

    public abstract void initViews(Bundle savedInstanceState);

    @LayoutRes
    public abstract int getLayoutId2();

    /**
     * Fragmet的View加载完毕的标记
     */
    protected boolean isPrepared;

    /**
     * Fragment对用户可见的标记
     */
    protected boolean isVisible;

    protected int mPageIndex = 1;

    protected int mPageSize = 10;

    protected View mContentView;

    protected FragmentActivity mActivity;

    private boolean mPageStarted = false;

    public List<Subscription> mSubscriptions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(this.getLayoutId2(), container, false);
        // Must come before setTranslucentStatusBar, which dereferences mActivity; mContentView is
        // already set, so findViewById works inside initViews.
        mActivity = getSupportActivity();
        setTranslucentStatusBar();
        initViews(savedInstanceState);
        return mContentView;
    }

    protected void setTranslucentStatusBar() {
        // Only on API 19 and above; the flag goes on the host activity's window, so it stays after
        // this fragment leaves.
        if (Build.VERSION.SDK_INT >= 19) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Skips null and already unsubscribed entries; clearing afterwards lets a recreated view
        // start with an empty list.
        for (Subscription s : mSubscriptions) {
            if (s != null && !s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
        mSubscriptions.clear();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * 获取支持的Activity
     */
    public FragmentActivity getSupportActivity() {
        return getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mPageStarted pairs each onPageEnd with an earlier onPageStart: a false hint before
            // any true one sends nothing, while true then false sends one start and one end.
            mPageStarted = true;
            MobclickAgent.onPageStart(FragmentPageNames.getPageName(this));
        } else if (mPageStarted) {
            mPageStarted = false;
            MobclickAgent.onPageEnd(FragmentPageNames.getPageName(this));
        }

        // Reads back the hint super just stored, so lazyLoad runs on every true hint, not only the
        // first.
        if (getUserVisibleHint()) {
            isVisible = true;

            onFragmentVisible();
        } else {
            isVisible = false;

            onFragmentInvisible();
        }
    }

    protected void onFragmentVisible() {
        /**
         * 懒加载
         */
        lazyLoad();
    }

    protected void onFragmentInvisible() {
    }

    /**
     * 延迟加载:子类必须重写此方法
     */
    protected abstract void lazyLoad();

    /**
     * 获取控件
     */
    public <T extends View> T findViewById(int viewId) {
        // Unchecked cast: the caller picks T, so a wrong type throws ClassCastException where the
        // result is assigned; before onCreateView mContentView is null and this throws
        // NullPointerException.
        return (T) mContentView.findViewById(viewId);
    }
}

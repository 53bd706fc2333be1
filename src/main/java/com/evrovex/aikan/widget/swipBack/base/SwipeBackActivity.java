package com.evrovex.aikan.widget.swipBack.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.widget.swipBack.SwipeBackHelper;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Base of the plain screens: sets the layout from getLayoutId, binds the ButterKnife views, then
 * calls the set-up hook the subclass overrides (initData, init or initViews). The screen can be
 * swiped away from its left edge. Subscriptions added to subscriptions end, and the bound views
 * are cleared, in onDestroy.
 */
public abstract class SwipeBackActivity extends RxAppCompatActivity {

    /**
     * Paging of the list screens; pages start at 1.
     */
    protected int page = 1;
    protected int pageSize = 10;
    protected int mPage = 1;
    protected int mPageSize = 10;

    /**
     * Anything added here is unsubscribed, and the list emptied, in onDestroy.
     */
    protected List<Subscription> subscriptions = new ArrayList<>();

    private SwipeBackHelper mSwipeBack;

    public abstract int getLayoutId();

    public void initData(Bundle savedInstanceState) {
    }

    public void init(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBack = new SwipeBackHelper(this, getLayoutId());
        // The hooks run in this order: initData, init, then initViews, all after the views are
        // bound.
        initData(savedInstanceState);
        init(savedInstanceState);
        initViews(savedInstanceState);
    }

    public void setSwipeBackEnable(boolean enable) {
        // Only valid once onCreate has run, because mSwipeBack is set there.
        mSwipeBack.setSwipeBackEnable(enable);
    }

    /**
     * Lays the screen out under a see-through status bar and makes the title bar taller by the
     * status bar height (24dp when it cannot be read), so the bar's content stays below the
     * status bar. The keyboard then no longer resizes the window, which is why these screens lift
     * their input bar with KeyboardHeightObserver.
     */
    public void initTitleBar(View titleBar) {
        // Call once per bar, after it is in its layout. getLayoutParams must not be null and the
        // height must be a fixed pixel value, because the status bar height is added to it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBarHeight = CommonUtils.getStatusBarHeight(this);
        // Zero or below means the height could not be read.
        if (statusBarHeight <= 0) {
            statusBarHeight = DensityUtils.dip2px(24);
        }
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        // For example, a 144px bar under a 72px status bar becomes 216px. Calling this twice adds
        // the height twice.
        layoutParams.height += statusBarHeight;
        titleBar.setLayoutParams(layoutParams);
    }

    /**
     * The same as bindToLifecycle.
     */
    public final <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        mSwipeBack.onDestroy(subscriptions);
        super.onDestroy();
    }
}

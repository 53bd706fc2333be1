package com.evrovex.aikan.widget.swipBack.activity;

import android.os.Bundle;

import com.evrovex.aikan.widget.swipBack.SwipeBackHelper;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Collections;

import rx.Subscription;

/**
 * Base of the download list and the live player: sets the layout from getLayoutId, binds the
 * ButterKnife views, then calls init. The screen can be swiped away from its left edge. The bound
 * views are cleared in onDestroy.
 */
public abstract class SwipeBackActivity extends RxAppCompatActivity {

    private SwipeBackHelper mSwipeBack;

    /**
     * Called once, from onCreate.
     */
    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate and come before init, which expects the views to be
        // bound.
        mSwipeBack = new SwipeBackHelper(this, getLayoutId());
        init(savedInstanceState);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBack.setSwipeBackEnable(enable);
    }

    @Override
    protected void onDestroy() {
        // This base keeps no subscriptions; the empty list only lets the helper clear the bound
        // views before super.onDestroy.
        mSwipeBack.onDestroy(Collections.<Subscription>emptyList());
        super.onDestroy();
    }
}

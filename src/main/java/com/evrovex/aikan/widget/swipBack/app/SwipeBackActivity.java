package com.evrovex.aikan.widget.swipBack.app;

import android.os.Bundle;

import com.evrovex.aikan.widget.swipBack.SwipeBackHelper;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Base of the player, search and account screens: sets the layout from getLayoutId, binds the
 * ButterKnife views, then calls the set-up hook the subclass overrides (initData, init, or
 * initFromIntent with the intent's extras). The screen can be swiped away from its left edge.
 * Subscriptions added to mSubscriptions end, and the bound views are cleared, in onDestroy.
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
    protected List<Subscription> mSubscriptions = new ArrayList<>();

    private SwipeBackHelper mSwipeBack;

    public abstract int getLayoutId();

    public void initData(Bundle savedInstanceState) {
    }

    public void init(Bundle savedInstanceState) {
    }

    public void initFromIntent(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBack = new SwipeBackHelper(this, getLayoutId());
        // The hooks run in this order, all after the views are bound. initFromIntent gets null
        // when the intent carries no extras.
        initData(savedInstanceState);
        init(savedInstanceState);
        initFromIntent(getIntent().getExtras());
    }

    public void setSwipeBackEnable(boolean enable) {
        // Only valid once onCreate has run, because mSwipeBack is set there.
        mSwipeBack.setSwipeBackEnable(enable);
    }

    /**
     * The same as bindToLifecycle.
     */
    public final <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions end before super.onDestroy, while the views are still bound.
        mSwipeBack.onDestroy(mSubscriptions);
        super.onDestroy();
    }
}

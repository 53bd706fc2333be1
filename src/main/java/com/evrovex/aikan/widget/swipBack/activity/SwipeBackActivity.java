package com.evrovex.aikan.widget.swipBack.activity;

import android.os.Bundle;

import com.evrovex.aikan.widget.swipBack.SwipeBackLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the download list and the live player: sets the layout from getLayoutId, binds the
 * ButterKnife views, then calls init. The screen can be swiped away from its left edge. The bound
 * views are cleared in onDestroy.
 */
public abstract class SwipeBackActivity extends RxAppCompatActivity {

    private SwipeBackLayout mSwipeBackLayout;
    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.attachToActivity(this);
        init(savedInstanceState);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }
}

package com.evrovex.aikan.widget.swipBack;

import android.app.Activity;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * The set-up the three SwipeBackActivity bases (base, app, activity) share: on create it sets the
 * activity's layout, binds its ButterKnife views and lets the screen be swiped away from its left
 * edge; on destroy it ends the given subscriptions and clears the bound views.
 */
public class SwipeBackHelper {

    private final SwipeBackLayout mSwipeBackLayout;
    private final Unbinder mUnbinder;

    public SwipeBackHelper(Activity activity, int layoutId) {
        // The layout must be set before ButterKnife binds, because bind looks the views up in it.
        activity.setContentView(layoutId);
        mUnbinder = ButterKnife.bind(activity);
        mSwipeBackLayout = new SwipeBackLayout(activity);
        mSwipeBackLayout.attachToActivity(activity);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    /**
     * Null entries are skipped. The list is emptied afterwards, so it must support clear().
     */
    public void onDestroy(List<Subscription> subscriptions) {
        for (Subscription s : subscriptions) {
            if (s != null && !s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
        subscriptions.clear();
        mUnbinder.unbind();
    }
}

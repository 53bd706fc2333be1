package com.evrovex.aikan.ui.activity;

import android.view.View;

/**
 * There is one listener per activity. Every click, from whatever view, goes to onCountdownClick with
 * that view.
 */
final class WelcomeSkipClickListener implements View.OnClickListener {

    private final WelcomeActivity activity;

    private WelcomeSkipClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WelcomeActivity activity) {
        return new WelcomeSkipClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onCountdownClick(view);
    }
}

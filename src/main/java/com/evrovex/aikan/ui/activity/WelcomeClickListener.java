/*
 * A click listener bound to one WelcomeActivity. Every click, from whichever view it is attached
 * to, goes to that activity's onSkipClick along with the clicked view.
 */
package com.evrovex.aikan.ui.activity;

import android.view.View;

final class WelcomeClickListener implements View.OnClickListener {

    private final WelcomeActivity activity;

    private WelcomeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WelcomeActivity activity) {
        return new WelcomeClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSkipClick(view);
    }
}

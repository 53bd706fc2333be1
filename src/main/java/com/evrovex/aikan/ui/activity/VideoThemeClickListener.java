package com.evrovex.aikan.ui.activity;

import android.view.View;

/**
 * There is one listener per activity. Every click, from whatever view, goes to onBackClick
 * with that view.
 */
final class VideoThemeClickListener implements View.OnClickListener {

    private final VideoThemeActivity activity;

    private VideoThemeClickListener(VideoThemeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VideoThemeActivity activity) {
        return new VideoThemeClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}

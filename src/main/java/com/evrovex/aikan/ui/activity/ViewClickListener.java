package com.evrovex.aikan.ui.activity;

import android.view.View;

/**
 * Passes every click, with the clicked view, to onEditCommentClick on the activity held since
 * create.
 */
final class ViewClickListener implements View.OnClickListener {
    private final HotArticleActivity activity;

    private ViewClickListener(HotArticleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HotArticleActivity activity) {
        return new ViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onEditCommentClick(view);
    }
}

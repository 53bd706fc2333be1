package com.evrovex.aikan.ui.activity;

import android.view.View;

/**
 * There is one listener per activity. Every click, from whatever view, goes to closeAlbumPopup
 * with that view.
 */
final class VideoDetailClickListener implements View.OnClickListener {

    private final VideoDetailActivity activity;

    private VideoDetailClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VideoDetailActivity activity) {
        return new VideoDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.closeAlbumPopup(view);
    }
}

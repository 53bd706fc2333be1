/*
 * Turns a VideoFastSection and a fixed item position into a click listener, and each tap calls
 * section.openVideo with that position and the tapped view. The position is fixed when create is
 * called, so it does not follow the item if it later moves.
 */
package com.evrovex.aikan.adapter.section;

import android.view.View;

/**
 * <p>The click listener for items in a {@link VideoFastSection}</p>
 */
final class VideoFastClickListener implements View.OnClickListener {

    private final VideoFastSection section;
    private final int position;

    /**
     * Private, so instances come only from create.
     */
    private VideoFastClickListener(VideoFastSection section, int position) {
        this.section = section;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        section.openVideo(position, view);
    }

    public static View.OnClickListener create(VideoFastSection section, int position) {
        return new VideoFastClickListener(section, position);
    }
}

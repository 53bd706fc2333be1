/*
 * A permission callback that calls openDownload on the VideoDetailActivity given to create once
 * the requester reports the permission as granted. onGranted is the only method overridden here,
 * and the callback keeps its own activity reference.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.utils.permission.PermissionRequester;

final class VideoDetailFetchCallback implements PermissionRequester.PermissionCallback {

    private final VideoDetailActivity activity;

    private VideoDetailFetchCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequester.PermissionCallback create(VideoDetailActivity activity) {
        return new VideoDetailFetchCallback(activity);
    }

    @Override
    public void onGranted() {
        activity.openDownload();
    }
}

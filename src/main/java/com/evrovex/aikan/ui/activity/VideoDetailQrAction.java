/*
 * Hands each emitted QRCodeEntity to handleQrCode on the VideoDetailActivity captured by create. A
 * value of another type throws ClassCastException, and a null is passed through unchanged.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.QRCodeEntity;

import rx.functions.Action1;

final class VideoDetailQrAction implements Action1 {

    private final VideoDetailActivity activity;

    private VideoDetailQrAction(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailQrAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleQrCode((QRCodeEntity) object);
    }
}

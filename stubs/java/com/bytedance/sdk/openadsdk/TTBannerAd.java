package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): one banner ad. The
 * stand-in never delivers one.
 */
public interface TTBannerAd {

    View getBannerView();

    void setSlideIntervalTime(int millis);

    void setBannerInteractionListener(AdInteractionListener listener);

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}

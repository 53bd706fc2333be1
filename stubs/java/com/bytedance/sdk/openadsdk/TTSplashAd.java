package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): one splash ad. The
 * stand-in never delivers one.
 */
public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

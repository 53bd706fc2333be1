package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): one reward video ad. The
 * stand-in never delivers one.
 */
public interface TTRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}

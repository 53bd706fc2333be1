/*
 * Binds a dialog button to a reward-ad owner: create captures the owner, the reward video ad and
 * the activity. Each click passes those three, plus the dialog and the button index, to
 * owner.showAd. The ad reference lives as long as the listener does.
 */
package com.evrovex.aikan.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

final class RewardVideoClickListener implements DialogInterface.OnClickListener {

    private final RewardAdManager.RewardLoadListener owner;
    private final TTRewardVideoAd rewardVideoAd;
    private final Activity activity;

    private RewardVideoClickListener(final RewardAdManager.RewardLoadListener owner, final TTRewardVideoAd rewardVideoAd, final Activity activity) {
        this.owner = owner;
        this.rewardVideoAd = rewardVideoAd;
        this.activity = activity;
    }

    /**
     * Returns the interface type, so the class can stay package-private.
     */
    public static DialogInterface.OnClickListener create(final RewardAdManager.RewardLoadListener owner, final TTRewardVideoAd rewardVideoAd, final Activity activity) {
        return new RewardVideoClickListener(owner, rewardVideoAd, activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.showAd(rewardVideoAd, activity, dialog, which);
    }

}

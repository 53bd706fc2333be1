package com.evrovex.aikan.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evrovex.aikan.ad.AdSdkManager;

/**
 * Reward video (激励视频) before playback: loads a TT reward video; once it is there, asks whether
 * to watch it, and tells the listener of the reward and of the end. Without an ad the listener
 * is told at once that the ad is over, so playback goes on.
 */
public class RewardAdManager {

    public interface RewardAdListener {
        void onAdDismiss();

        void onRewardEarned();
    }

    public void show(Activity activity, String codeId, RewardAdListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        AdSdkManager.getAdManager().createAdNative(activity)
                .loadRewardVideoAd(adSlot, new RewardLoadListener(activity, listener));
    }

    static class RewardLoadListener implements TTAdNative.RewardVideoAdListener {

        private final Activity activity;
        private final RewardAdListener listener;

        RewardLoadListener(Activity activity, RewardAdListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onError(int code, String message) {
            LogUtils.e("reward video: " + code + " " + message);
            listener.onAdDismiss();
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            if (activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage("观看一段视频广告后即可免费播放")
                    .setPositiveButton("观看", RewardVideoClickListener.create(this, ad, activity))
                    .setNegativeButton("退出", ActivityClickListener.create(activity))
                    .setCancelable(false)
                    .show();
        }

        @Override
        public void onRewardVideoCached() {
        }

        /**
         * "观看": plays the ad; its close ends the ad for the listener, a verified reward earns it.
         */
        void showAd(TTRewardVideoAd ad, Activity activity, DialogInterface dialog, int which) {
            dialog.dismiss();
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onAdClose() {
                    listener.onAdDismiss();
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    if (rewardVerify) {
                        listener.onRewardEarned();
                    }
                }
            });
            ad.showRewardVideoAd(activity);
        }

        /**
         * "退出": no ad, no playback; the page is left.
         */
        static void leave(Activity activity, DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.finish();
        }
    }
}

package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): every load ends, on the
 * main thread, in the listener's onError with the SDK's "no ad" code.
 */
public class TTAdNative {

    /** The code and message the SDK gives when no ad fills the request. */
    public static final int ERROR_NO_AD = 20001;
    public static final String MESSAGE_NO_AD = "no ad";

    TTAdNative() {
    }

    public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
        postNoAd(() -> listener.onError(ERROR_NO_AD, MESSAGE_NO_AD));
    }

    public void loadBannerAd(AdSlot adSlot, final BannerAdListener listener) {
        postNoAd(() -> listener.onError(ERROR_NO_AD, MESSAGE_NO_AD));
    }

    public void loadInteractionAd(AdSlot adSlot, final InteractionAdListener listener) {
        postNoAd(() -> listener.onError(ERROR_NO_AD, MESSAGE_NO_AD));
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        // The timeout is ignored and onTimeout is never called; the SDK calls it when loading
        // outlasts the timeout.
        postNoAd(() -> listener.onError(ERROR_NO_AD, MESSAGE_NO_AD));
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        postNoAd(() -> listener.onError(ERROR_NO_AD, MESSAGE_NO_AD));
    }

    private static void postNoAd(Runnable noAd) {
        new Handler(Looper.getMainLooper()).post(noAd);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}

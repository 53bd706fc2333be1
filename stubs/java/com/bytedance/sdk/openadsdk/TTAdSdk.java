package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): init takes the config;
 * the manager it hands out makes loaders that answer "no ad".
 */
public class TTAdSdk {

    private static final TTAdManager sManager = new TTAdManager();

    /**
     * Ignores both arguments, unlike the real SDK, which sets itself up from them.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}

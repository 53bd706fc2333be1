package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): init keeps the config;
 * the manager it hands out makes loaders that answer "no ad".
 */
public class TTAdSdk {

    private static TTAdConfig sConfig;
    private static final TTAdManager sManager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig config) {
        sConfig = config;
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}

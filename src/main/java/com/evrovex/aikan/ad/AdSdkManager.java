package com.evrovex.aikan.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.AdConfigUtils;

/**
 * Holds the TT (bytedance) ad SDK: init once with the app id from AdConfigUtils, then hand out its
 * manager. The first getAdManager inits with the application when init was not called before.
 */
public class AdSdkManager {

    private static boolean sInit;

    /**
     * Synchronized, so concurrent first calls init the SDK only once.
     */
    public static synchronized void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(AdConfigUtils.getAdAppId())
                    .appName(context.getString(R.string.app_name))
                    .build());
            sInit = true;
        }
    }

    public static TTAdManager getAdManager() {
        // This read is unlocked, but init checks again under the lock, so a race still inits once.
        if (!sInit) {
            init(MyApp.getInstance());
        }
        return TTAdSdk.getAdManager();
    }
}

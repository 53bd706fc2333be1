package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the umeng analytics SDK (not served by any registry): takes the calls the app makes
 * and records nothing; no data leaves the device.
 */
public class MobclickAgent {

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    /**
     * The app key and channel the analytics session would start with.
     */
    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }
}

package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

/**
 * Stand-in for the Alibaba feedback SDK (not served by any registry): keeps the extra info the app
 * attaches, which the feedback page would send along; openFeedbackActivity opens no feedback page,
 * since there is no feedback service here.
 */
public class FeedbackAPI {

    private static JSONObject appExtInfo;

    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    /** The extra info last attached, or null. */
    public static JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    public static void openFeedbackActivity() {
    }
}

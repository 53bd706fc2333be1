package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

/**
 * Stand-in for the Alibaba feedback SDK (not served by any registry): keeps the extra info the app
 * attaches; openFeedbackActivity opens no feedback page, since there is no feedback service here.
 */
public class FeedbackAPI {

    private static JSONObject appExtInfo;

    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    public static void openFeedbackActivity() {
    }
}

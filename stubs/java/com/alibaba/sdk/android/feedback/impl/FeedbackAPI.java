package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

/**
 * Stand-in for the Alibaba feedback SDK (not served by any registry): takes the extra info the app
 * attaches; openFeedbackActivity opens no feedback page, since there is no feedback service here.
 */
public class FeedbackAPI {

    public static void setAppExtInfo(JSONObject extInfo) {
    }

    public static void openFeedbackActivity() {
    }
}

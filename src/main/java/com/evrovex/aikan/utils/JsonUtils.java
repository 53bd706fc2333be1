/*
 * Wraps org.json getters so that a missing key or an unconvertible value yields the caller's
 * default instead of throwing. Each method returns def unchanged when the object is null or the
 * key is empty per FormatUtils.isEmpty. Otherwise it tries the strict getter and keeps def if a
 * JSONException occurs. Stack traces are printed only when logEnabled is set, and optString never
 * prints them.
 */
package com.evrovex.aikan.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防止JSON数据格式要求太严解析失败
 */

public class JsonUtils {
    /**
     * This field is off and has no setter in this class, so failed lookups stay silent.
     */
    private static boolean logEnabled = false;

    /**
     * 获取JSONObject中指定Key的值，并进行容错
     */
    public static long optLong(JSONObject json, String key, long def) {
        // Boxes the default and delegates. The boxed default is non-null, so unboxing the returned
        // value cannot fail.
        return optLong(json, key, Long.valueOf(def));
    }

    /**
     * 获取JSONObject中指定Key的值，并进行容错
     */
    public static Long optLong(JSONObject json, String key, Long def) {
        if (json == null || FormatUtils.isEmpty(key))
            return def;

        try {
            // getLong also accepts numeric strings, so "42" gives 42. A value such as "abc"
            // throws, and def is kept.
            def = json.getLong(key);
        } catch (JSONException e) {
            if (logEnabled) {
                //noinspection CallToPrintStackTrace
                e.printStackTrace();
            }
        }
        return def;
    }

    /**
     * 获取JSONObject中指定Key的值，并进行容错
     */
    public static String optString(JSONObject json, String key, String def) {
        if (json == null || FormatUtils.isEmpty(key))
            return def;

        try {
            // getString turns non-string values into text, so a number 5 returns "5" rather than
            // the default.
            def = json.getString(key);
        } catch (JSONException e) {
        }
        return def;
    }

    /**
     * 获取JSONObject中指定Key的值，并进行容错
     */
    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject def) {
        if (json == null || FormatUtils.isEmpty(key))
            return def;

        try {
            def = json.getJSONObject(key);
        } catch (JSONException e) {
            if (logEnabled) {
                //noinspection CallToPrintStackTrace
                e.printStackTrace();
            }
        }

        return def;
    }

    public static JSONArray optJSONArray(JSONObject json, String key, JSONArray def) {
        if (json == null || FormatUtils.isEmpty(key))
            return def;

        try {
            def = json.getJSONArray(key);
        } catch (JSONException e) {
            if (logEnabled) {
                //noinspection CallToPrintStackTrace
                e.printStackTrace();
            }
        }

        return def;
    }
}

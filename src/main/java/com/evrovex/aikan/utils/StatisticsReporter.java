package com.evrovex.aikan.utils;

import android.content.Context;

import com.evrovex.aikan.MyApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the third-party ad clicks and exposures and the watched seconds of each video to umeng
 * analytics as events with attributes.
 */
public class StatisticsReporter {

    /**
     * @param platform "gdt" or "tt"
     * @param position where the ad stands: "kp" splash, "cp" interstitial, "sr" search, "dl" downloads
     * @param posId    the platform's ad position id
     * @param touched  whether the user touched the skip area before the click
     */
    public static void reportAdClick(String platform, String adId, String position, String posId,
                                     String title, String link, String extra, boolean touched) {
        Map<String, String> map = adAttributes(platform, adId, position, posId, title, link, extra);
        map.put("touched", touched ? "1" : "0");
        MobclickAgent.onEvent(MyApp.getInstance(), "ad_click", map);
    }

    public static void reportAdExposure(String platform, String adId, String position, String posId,
                                        String title, String link, String extra) {
        MobclickAgent.onEvent(MyApp.getInstance(), "ad_show",
                adAttributes(platform, adId, position, posId, title, link, extra));
    }

    /**
     * Counts {@code seconds} of watching of one episode; the seconds are the event's value.
     */
    public static void reportPlayEvent(Context context, String videoId, String episode, String title,
                                       String category, String genre, int seconds) {
        Map<String, String> map = new HashMap<>();
        map.put("vid", videoId);
        map.put("seg", episode);
        map.put("title", title);
        map.put("category", category);
        map.put("genre", genre);
        MobclickAgent.onEventValue(context, "video_play", map, seconds);
    }

    private static Map<String, String> adAttributes(String platform, String adId, String position, String posId,
                                                    String title, String link, String extra) {
        Map<String, String> map = new HashMap<>();
        map.put("platform", platform);
        map.put("adid", adId);
        map.put("position", position);
        map.put("posid", posId);
        map.put("title", title);
        map.put("link", link);
        map.put("extra", extra);
        return map;
    }
}

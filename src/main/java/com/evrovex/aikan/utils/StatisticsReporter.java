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
        // The only attribute a click adds over an exposure; sent as "1" or "0" because every
        // attribute value is a string.
        map.put("touched", touched ? "1" : "0");
        // The application instance is used as context, so ad callbacks need no Context of their
        // own.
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
        // The seconds go as the event's numeric value rather than as an attribute; the other
        // fields are the attributes.
        MobclickAgent.onEventValue(context, "video_play", attributes("vid", videoId, "seg", episode,
                "title", title, "category", category, "genre", genre), seconds);
    }

    private static Map<String, String> adAttributes(String platform, String adId, String position, String posId,
                                                    String title, String link, String extra) {
        return attributes("platform", platform, "adid", adId, "position", position, "posid", posId,
                "title", title, "link", link, "extra", extra);
    }

    /**
     * The event attributes, given as key, value, key, value...
     */
    private static Map<String, String> attributes(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Needs an even count: an odd one throws ArrayIndexOutOfBoundsException on the last key. A
        // repeated key keeps its later value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}

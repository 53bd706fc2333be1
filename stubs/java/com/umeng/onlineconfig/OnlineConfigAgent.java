package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the umeng online-config SDK (not served by any registry): no server; the
 * parameters come from a local map, filled from the SharedPreferences file where the SDK caches
 * its parameters ("onlineconfig_agent_online_setting_" + package name). A missing key answers "".
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    private final Map<String, String> params = new HashMap<>();
    private boolean loaded;

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    /**
     * Reloads the map from the local cache file.
     */
    public synchronized void updateOnlineConfig(Context context) {
        params.clear();
        SharedPreferences sp = context.getSharedPreferences(
                "onlineconfig_agent_online_setting_" + context.getPackageName(), Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        loaded = true;
    }

    public synchronized String getConfigParams(Context context, String key) {
        if (!loaded) {
            updateOnlineConfig(context);
        }
        String value = params.get(key);
        return value == null ? "" : value;
    }
}

package com.qihoo360.replugin;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Qihoo RePlugin (not served by any registry). It loads no plugin code: install
 * records a plugin file under its name (the file name without ".apk"), and getPluginInfo answers
 * for recorded plugins only.
 */
public class RePlugin {
    private static final Map<String, PluginInfo> PLUGINS = new HashMap<>();

    public static synchronized PluginInfo install(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        // Keyed by file name here; RePlugin reads the name from the APK.
        String name = file.getName();
        if (name.endsWith(".apk")) {
            name = name.substring(0, name.length() - ".apk".length());
        }
        PluginInfo info = new PluginInfo();
        PLUGINS.put(name, info);
        return info;
    }

    public static synchronized PluginInfo getPluginInfo(String name) {
        return PLUGINS.get(name);
    }
}

package com.qihoo360.replugin.model;

/**
 * Stand-in for RePlugin's PluginInfo (RePlugin is not served by any registry): the name and file
 * of an installed plugin.
 */
public class PluginInfo {
    private final String name;
    private final String path;

    public PluginInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}

package com.qihoo360.replugin.model;

/**
 * Stand-in for RePlugin's PluginInfo (RePlugin is not served by any registry): the record of an
 * installed plugin.
 */
public class PluginInfo {
}

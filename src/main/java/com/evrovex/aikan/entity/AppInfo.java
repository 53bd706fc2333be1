/*
 * Pairs a package name with an application name; the constructor stores both unchecked, nulls
 * included.
 */
package com.evrovex.aikan.entity;

public class AppInfo {
    public String packageName;
    public String applicationName;

    public AppInfo(String packageName, String applicationName) {
        this.packageName = packageName;
        this.applicationName = applicationName;
    }
}

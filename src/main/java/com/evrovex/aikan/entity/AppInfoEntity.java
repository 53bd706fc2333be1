/*
 * A flat set of public string fields, sign and nwtime among them, plus a content list of AppInfo
 * entries; every field starts null.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class AppInfoEntity {
    public String nwtime;
    public String pkgName;
    public String imei;
    public String userId;
    public String userAge;
    public String userSex;
    public String channel;
    public String version;
    public String app;
    public String sign;
    public String os;
    public String area;
    public String device;
    public List<AppInfo> content;
}

/*
 * Holds eleven string fields for one item, including content, timing and font settings, all set at
 * once by the constructor.
 */
package com.evrovex.aikan.entity;

public class DanmuInfo {
    public String lekuid;
    public String title;
    public String seg;
    public String content;
    public String livetime;
    public String type;
    public String fontsize;
    public String fontcolor;
    public String unixtime;
    public String pool;
    public String userid;

    /**
     * Every parameter is a String, and each is stored in declaration order. Swapping two
     * arguments, say fontsize and fontcolor, compiles but stores the wrong data, and readers must
     * parse numeric values such as fontsize themselves.
     */
    public DanmuInfo(String lekuid, String title, String seg, String content, String livetime, String type, String fontsize, String fontcolor, String unixtime, String pool, String userid) {
        this.lekuid = lekuid;
        this.title = title;
        this.seg = seg;
        this.content = content;
        this.livetime = livetime;
        this.type = type;
        this.fontsize = fontsize;
        this.fontcolor = fontcolor;
        this.unixtime = unixtime;
        this.pool = pool;
        this.userid = userid;
    }
}

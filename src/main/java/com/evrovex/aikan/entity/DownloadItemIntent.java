/*
 * Holds the same download data as DownloadItem minus the checked flag, plus an int type, and is
 * Serializable so it can pass through Java serialization, for example as an Intent extra.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;

public class DownloadItemIntent implements Serializable {
    public String title;
    public long size;
    public long cached;
    public int progress;
    public String concatPath;
    public long speed;
    public int downloadStatus;
    public String picture;
    public int type;

    /**
     * Arguments map to fields in order; size, cached and speed are all long, so swapping any two
     * of them compiles but stores the wrong data.
     */
    public DownloadItemIntent(String title, long size, long cached, int progress, String concatPath, long speed, int downloadStatus, String picture, int type) {
        this.title = title;
        this.size = size;
        this.cached = cached;
        this.progress = progress;
        this.concatPath = concatPath;
        this.speed = speed;
        this.downloadStatus = downloadStatus;
        this.picture = picture;
        this.type = type;
    }

}

/*
 * Holds one download's title, size, cached amount, progress, path, speed, status code and picture,
 * plus a checked flag.
 */
package com.evrovex.aikan.entity;

public class DownloadItem {
    public String title;
    public long size;
    public long cached;
    public int progress;
    public String concatPath;
    public boolean checked;
    public long speed;
    public int downloadStatus;
    public String picture;

    /**
     * Stores each argument as given; nothing derives progress from cached and size, so callers
     * must pass values that match.
     */
    public DownloadItem(String title, long size, long cached, int progress, String concatPath, boolean checked, long speed, int downloadStatus, String picture) {
        this.title = title;
        this.size = size;
        this.cached = cached;
        this.progress = progress;
        this.concatPath = concatPath;
        this.checked = checked;
        this.speed = speed;
        this.downloadStatus = downloadStatus;
        this.picture = picture;
    }

}

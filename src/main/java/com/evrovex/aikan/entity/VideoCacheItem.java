/*
 * Describes one cache entry: titles, concat and storage paths, a selection flag, the linked
 * DownloadItem and picture, type, actor, duration, lekuid, total and size values, all filled by
 * the constructor and left public for later change.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;

/* 缓存条目item */
public class VideoCacheItem implements Serializable {
    /* 显示标题(电影名,电视剧名) */
    public String showTitle;
    /* 标题 */
    public String title;
    /* 串行存储文件全路径 */
    public String concatPath;
    /* 串行文件的存储位置 */
    public String storedPath;
    /* 是否选择 */
    public boolean checked;

    public DownloadItem downloadItem; // 下载项对象
    public String picture;//视频预览图
    public int type;//视频类型
    public String actor;//主演
    public String duration;//视频时长
    public String lekuid; //视频ID
    public String totalNum; //视频总数
    public String size;//视频大小

    /**
     * Assigns each of the thirteen arguments straight to the field of the same name, with no
     * checks or copies, so null arguments stay null; with many adjacent String parameters,
     * swapping two such as duration and lekuid still compiles.
     */
    public VideoCacheItem(String showTitle, String title, String concatPath,
                          String storedPath, boolean checked, DownloadItem downloadItem,
                          String picture, int type, String actor, String duration, String lekuid,
                          String totalNum, String size) {
        this.showTitle = showTitle;
        this.title = title;
        this.concatPath = concatPath;
        this.storedPath = storedPath;
        this.checked = checked;
        this.downloadItem = downloadItem;
        this.picture = picture;
        this.type = type;
        this.actor = actor;
        this.duration = duration;
        this.lekuid = lekuid;
        this.totalNum = totalNum;
        this.size = size;
    }
}

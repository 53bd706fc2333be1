/*
 * A serializable record of one download: its source, local paths, pause, status and finished
 * flags, size and naming fields. It holds no logic, so any meaning of the status code or paths is
 * set by the code that fills and reads it.
 */
package com.evrovex.aikan.download;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    public String title;
    public String url;
    public String picture;
    public String concatPath;
    public String seg;
    public boolean isPause;
    public int downloadStatus;
    public boolean isFinished;
    public long size;
    public String tag;
    public String name;
    public String site;
    public boolean isSegment;

    /**
     * Leaves site null and isSegment false. Callers that need either value must use the longer
     * constructor or set the public fields afterwards.
     */
    public DownloadInfo(String title, String url, String picture, String concatPath, String seg,
                        boolean isPause, int downloadStatus, boolean isFinished,
                        long size, String tag, String name) {
        this.title = title;
        this.url = url;
        this.picture = picture;
        this.concatPath = concatPath;
        this.seg = seg;
        this.isPause = isPause;
        this.downloadStatus = downloadStatus;
        this.isFinished = isFinished;
        this.size = size;
        this.tag = tag;
        this.name = name;
    }

    /**
     * Takes the same eleven values in the same order as the shorter constructor, plus site and
     * isSegment at the end.
     */
    public DownloadInfo(String title, String url, String picture, String concatPath, String seg,
                        boolean isPause, int downloadStatus, boolean isFinished,
                        long size, String tag, String name, String site, boolean isSegment) {
        this.title = title;
        this.url = url;
        this.picture = picture;
        this.concatPath = concatPath;
        this.seg = seg;
        this.isPause = isPause;
        this.downloadStatus = downloadStatus;
        this.isFinished = isFinished;
        this.size = size;
        this.tag = tag;
        this.name = name;
        this.site = site;
        this.isSegment = isSegment;
    }
}

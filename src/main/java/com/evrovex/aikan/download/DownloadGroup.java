/*
 * A serializable holder that pairs a numeric group id and a title with a list of download records.
 */
package com.evrovex.aikan.download;

import java.io.Serializable;
import java.util.ArrayList;

public class DownloadGroup implements Serializable {
    public int groupId;
    public String title;
    public ArrayList<DownloadInfo> items;

    public DownloadGroup(int groupId, String title, ArrayList<DownloadInfo> items) {
        this.groupId = groupId;
        this.title = title;
        this.items = items;
    }
}

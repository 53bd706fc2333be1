/*
 * Groups VideoCacheItem entries under one shown title, with a selection flag and shared picture,
 * type, total and size values.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/* 显示缓存条目item*/
public class VideoCacheShowedItem implements Serializable {
    public String showTitle; // 显示标题
    public ArrayList<VideoCacheItem> cachedItemList = new ArrayList<>(); // 缓存条目列表
    public boolean checked; // 是否选择

    public String picture;//视频预览图
    public int type;//视频类型
    public String totalNum; //总数
    public String size;

    public VideoCacheShowedItem(String showTitle, ArrayList<VideoCacheItem> cachedItemList,
                                boolean checked, String picture, int type, String totalNum,
                                String size) {
        this.showTitle = showTitle;
        // Stores the caller's list reference, replacing the empty list from the field initializer;
        // passing null leaves the field null, and later changes to the caller's list show up here.
        this.cachedItemList = cachedItemList;
        this.checked = checked;
        this.picture = picture;
        this.type = type;
        this.totalNum = totalNum;
        this.size = size;
    }
}

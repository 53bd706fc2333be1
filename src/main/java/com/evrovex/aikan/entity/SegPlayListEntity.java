/*
 * Holds only a data list of play entries; each carries seg, tag, title, sub, url, id, site and
 * orgin_url strings plus int fields skiptime, isdownload, isshare, vip and playmode.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 分集播放列表
 */
public class SegPlayListEntity {

    public List<DataBean> data;

    public static class DataBean {
        public String seg;
        public String tag;
        public String title;
        public String sub;
        public String url;
        public String id;
        public int skiptime;
        public int isdownload;
        public int isshare;
        public String site;
        public int vip;
        public int playmode;
        public String orgin_url;
    }
}

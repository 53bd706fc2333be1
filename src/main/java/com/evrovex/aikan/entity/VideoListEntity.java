/*
 * Data holder wrapping a bare list of video records with no status code; each record mixes url,
 * pic and title strings with int settings such as playtype, skiptime, vip and isdownload.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.List;

public class VideoListEntity {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;
        public String url;
        public String pic;
        public String title;
        public String sub;
        public String tag;
        public String site;
        public String orgin_url;
        public String seg;
        public int playtype;
        public int skiptime;
        public int vip;
        public int isshare;
        public int vtag;
        public int playmode;
        public int isdownload;
    }
}

/*
 * Data holder for a busCode/busMsg pair, an int adtype, a ratioList string and a list of ad
 * records with adid, pic, h5, ctype and title.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 视频播放页广告
 */
public class VideoDetailAdEntity {

    public String busCode;
    public String busMsg;
    public int adtype;
    public String ratioList;

    public List<DetailBean> detail;

    public static class DetailBean {
        public String adid;
        public String pic;
        public String h5;
        public int ctype;
        public String title;
    }
}

/*
 * Article list response: business status plus entries with a long addTime, aid, title and pic.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class MyArticleEntity {

    public String busCode;
    public String busMsg;
    public List<ArtListBean> artList;

    public static class ArtListBean {
        public long addTime;
        public String aid;
        public String title;
        public String pic;
    }
}

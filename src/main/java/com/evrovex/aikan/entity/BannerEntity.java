/*
 * Holds a busCode/busMsg status and a bannerList of items with picture, title, html and int type
 * codes.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class BannerEntity{

    public String busCode;
    public String busMsg;
    public List<DataBean> bannerList;

    public class DataBean {

        public String hpic;
        public String vid;
        public String title;
        public String html;
        public int tag;
        public int ctype;
        public int vtype;
    }
}

/*
 * Ad response with business status, an int adtype, a ratioList string and detail entries, each
 * carrying title, adid, pic, an int ctype, h5 and pkgname.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class LekuAdEntity {

    public String busCode;
    public String busMsg;
    public int adtype;
    public String ratioList;
    public List<DetailBean> detail;

    public static class DetailBean {
        public String title;
        public String adid;
        public String pic;
        public int ctype;
        public String h5;
        public String pkgname;
    }
}

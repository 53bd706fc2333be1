/*
 * Holds a reCode/reMsg status and a data list of articles, each with counts and like flags.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class ArticleEntity {

    public String reCode;
    public String reMsg;
    public List<DataBean> data;

    /**
     * Static nested, so instances need no enclosing ArticleEntity. imagelist is a single String,
     * not a list, and imagecount is a separate int; nothing here keeps the two in step.
     */
    public static class DataBean {

        public String lekuid;
        public String title;
        public String content;
        public String html;
        public String imagelist;
        public String introduction;
        public String membercode;
        public long createtime;
        public boolean iszan;
        public int zannum;
        public int diszannum;
        public int plnum;
        public int hotness;
        public boolean isdiszan;
        public String username;
        public String userimg;
        public int imagecount;
    }
}

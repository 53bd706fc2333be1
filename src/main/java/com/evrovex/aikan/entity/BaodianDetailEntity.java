/*
 * Holds a reCode/reMsg status and a data list of detail entries with content, counts and flags.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class BaodianDetailEntity {

    public String reCode;
    public String reMsg;
    public List<DataBean> data;

    /**
     * Has the same fields as ArticleEntity.DataBean, except that it drops plnum and imagecount and
     * adds iscollection.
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
        public int hotness;
        public boolean isdiszan;
        public String username;
        public String userimg;
        public boolean iscollection;
    }
}

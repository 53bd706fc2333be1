/*
 * Hot list response made of cards, each with an int cardtype, an id and a name plus its own list
 * of entries carrying author details, imgs, lekuid, title and a long createtime.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class MalaHotEntity {

    public String reMsg;
    public String reCode;
    public List<DataBeanX> data;

    public static class DataBeanX {
        public int cardtype;
        public String id;
        public String cardname;
        public List<DataBean> data;

        public static class DataBean {
            public String userid;
            public String imgs;
            public long createtime;
            public String lekuid;
            public String title;
            public String userimg;
            public String username;
        }
    }
}

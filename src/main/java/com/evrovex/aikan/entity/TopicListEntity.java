/*
 * Plain data holder: a busCode/busMsg pair and a list of topic records, each with member name and
 * image, picture, title, add time, tpid, comment and praise counts and a praise flag.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class TopicListEntity {

    public String busCode;
    public String busMsg;

    public List<TopicListBean> topicList;

    public static class TopicListBean {
        public String memCode;
        public String memName;
        public String memImg;
        public String pic;
        public String title;
        public long addTime;
        public String tpid;
        public int commNum;
        public int praiseNum;
        public boolean isPraise;
    }
}

/*
 * Topic list response: business status and a list of topic records.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 用户中心我发布的话题的实体
 */
public class MyTopicEntity {

    public String busCode;
    public String busMsg;
    public List<DataBean> topicList;

    /**
     * A non-static inner class, so every instance needs an enclosing MyTopicEntity; isPraise here
     * is a String, unlike TopicDetailEntity's boolean.
     */
    public class DataBean {
        public String isPraise;
        public String memCode;
        public String title;
        public String pic;
        public String tpid;
        public String memImg;
        public long addTime;

        public int praiseNum;
        public String memName;
        public int commNum;
    }
}

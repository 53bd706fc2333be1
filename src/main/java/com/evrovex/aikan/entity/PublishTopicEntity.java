/*
 * Response to publishing a topic: business status, an int flag and the created topic's addTime,
 * pic, title and tpid.
 */
package com.evrovex.aikan.entity;

/**
 * 发布话题详情
 */
public class PublishTopicEntity {

    public String busCode;
    public String busMsg;

    public int flag;
    public TopicDetDataBean topicDet;

    public static class TopicDetDataBean {
        public long addTime;
        public String pic;
        public String title;
        public String tpid;
    }
}

/*
 * Topic detail response: business status and one record with author details, title and content,
 * int read and praise counts, a boolean isPraise and a long add time.
 */
package com.evrovex.aikan.entity;

/*
* 话题详情
*/
public class TopicDetailEntity {

    public String busCode;
    public String busMsg;
    public TopicDetBean topicDet;

    public static class TopicDetBean {
        public boolean isPraise;
        public String memCode;
        public int readNum;
        public String content;
        public String title;
        public String memImg;
        public String tpid;
        public int praiseNum;
        public String memName;
        public long addTime;

    }
}

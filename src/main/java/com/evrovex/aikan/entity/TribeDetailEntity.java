/*
 * Plain data holder: a busCode/busMsg pair and one nested tribe record with title, images,
 * description, tid and read and topic counts.
 */
package com.evrovex.aikan.entity;

public class TribeDetailEntity {

    public String busCode;
    public String busMsg;

    public TribeDetBean tribeDet;

    public static class TribeDetBean {
        public String title;
        public String backImg;
        public String pic;
        public String desc;
        public String tid;
        public int readNum;
        public int topicNum;
    }
}

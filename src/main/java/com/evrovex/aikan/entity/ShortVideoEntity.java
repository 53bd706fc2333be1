/*
 * Same shape as ShortDetailEntity's record but with no isFav flag; its ShortDetailBean is a
 * separate type, so the two cannot be assigned to each other.
 */
package com.evrovex.aikan.entity;

public class ShortVideoEntity {


    public String busCode;
    public String busMsg;
    public ShortDetailBean shortDetail;

    public static class ShortDetailBean {
        public String vid;
        public String addr;
        public String hpic;
        public String title;
        public String tag;
        public int playNum;
        public int praiseNum; //赞的人数
        public boolean isPraise;
        public long addTime;
    }
}

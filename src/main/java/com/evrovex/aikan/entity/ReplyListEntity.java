/*
 * Reply list response: business status and a list of replies with author details, content and a
 * long add time.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 回复列表实体
 */
public class ReplyListEntity {

    public String busCode;
    public String busMsg;



    public List<DataBean> replyList;

    public static class DataBean {
        public String memCode;
        public String rid;//回复id
        /**
         * Works with prMemName and prMemCode, which carry the name and member code of the parent
         * reply's author.
         */
        public String prid; //父id
        public String content;
        public String memImg;
        public String memName;
        public String prMemName; //父回复的 回复人昵称
        public long addTime;
        public String prMemCode;

    }
}

/*
 * Data holder: a reCode/reMsg pair, a total count, several score strings and a score message, and
 * a list of review records with user details, createtime, content, praise and score values.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class YingpingEntity {

    public List<DataBean> data;
    public int total;
    public String reCode;
    public String reMsg;
    public String score;
    public String doubanscore;
    public String dushescore;
    public String scoremsg;


    public static class DataBean {

        /**
         * Sets ten of the twelve fields, leaving plnum at 0 and topicid null; its parameter order
         * differs from field order, with praise_num before phoneinfo.
         */
        public DataBean(String userid, String username, String userimg, long createtime, String areainfo, String content, int praise_num, String phoneinfo, int score, boolean ispraise) {
            this.userid = userid;
            this.username = username;
            this.userimg = userimg;
            this.createtime = createtime;
            this.areainfo = areainfo;
            this.content = content;
            this.praise_num = praise_num;
            this.phoneinfo = phoneinfo;
            this.score = score;
            this.ispraise = ispraise;
        }

        public String userid;
        public String username;
        public String userimg;
        public long createtime;
        public String areainfo;
        public String content;
        public String phoneinfo;
        public int praise_num;
        public int score;
        public boolean ispraise;
        public int plnum;
        public String topicid;
    }
}

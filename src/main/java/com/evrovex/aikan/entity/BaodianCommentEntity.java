/*
 * Holds a reCode/reMsg status, overall zannum and plnum totals, and a data list of comments.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class BaodianCommentEntity {

    public String reCode;
    public String reMsg;
    public int zannum;
    public int plnum;
    public List<DataBean> data;

    public static class DataBean {

        public String content;
        public String createtime;
        public boolean ispraise;
        public int plnum;
        public String userid;
        public String username;
        public String userimg;
        public int zannum;
        /**
         * childdata is a wildcard list that no constructor sets, so it stays null unless assigned.
         */
        public List<?> childdata;

        /**
         * The parameter order differs from the field order: ispraise comes last, after zannum.
         * Swapping the two int arguments, plnum and zannum, would compile without any warning.
         */
        public DataBean(String content, String createtime, int plnum, String userid, String username, String userimg, int zannum, boolean ispraise) {
            this.content = content;
            this.createtime = createtime;
            this.plnum = plnum;
            this.userid = userid;
            this.username = username;
            this.userimg = userimg;
            this.zannum = zannum;
            this.ispraise = ispraise;
        }
    }
}

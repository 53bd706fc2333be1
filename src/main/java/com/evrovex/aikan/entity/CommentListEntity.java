/*
 * Holds a busCode/busMsg status and a commList of comments with author, content, time and praise
 * counts.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.List;

public class CommentListEntity implements Serializable {

    public String busCode;
    public String busMsg;
    public List<DataBean> commList;

    public static class DataBean implements Serializable {

        public String memCode;
        public String memName;
        public String memImg;
        public String content;
        public String cid;
        public long addTime;
        public int replyNum;
        public boolean isPraise;
        public int praiseNum;

        /**
         * The no-arg constructor stays beside the five-argument one; without it, new DataBean()
         * would no longer compile.
         */
        public DataBean() {

        }

        /**
         * Builds a comment with author, time and text only; cid, replyNum, praiseNum and isPraise
         * stay at null, 0, 0 and false.
         */
        public DataBean(String memCode, String memName, String memImg, long addTime, String content) {
            this.memCode = memCode;
            this.memName = memName;
            this.memImg = memImg;
            this.addTime = addTime;
            this.content = content;
        }
    }
}

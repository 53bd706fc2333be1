/*
 * Comment list response: business status and a list of comment records with author, content, a
 * long add time, a praise flag and praise and reply counts.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 资讯、原创评论列表实体
 */
public class LinesCommentEntity {

    public String busCode;
    public String busMsg;
    public List<CommListBean> commList;

    public static class CommListBean {
        public String memCode;
        public String memImg;
        public String memName;
        public String content;
        public String cid;
        public long addTime;
        public boolean isPraise;
        public int praiseNum;
        public int replyNum;

        /**
         * Sets all nine fields; the parameters run addTime, cid, content, isPraise, memCode,
         * memImg, memName, praiseNum, replyNum, which is alphabetical rather than field order, so
         * positional calls must follow this list.
         */
        public CommListBean(long addTime, String cid, String content, boolean isPraise, String memCode, String memImg, String memName,
                            int praiseNum, int replyNum) {
            this.addTime = addTime;
            this.cid = cid;
            this.content = content;
            this.isPraise = isPraise;
            this.memCode = memCode;
            this.memImg = memImg;
            this.memName = memName;
            this.praiseNum = praiseNum;
            this.replyNum = replyNum;
        }
    }
}

/*
 * Holds a busCode/busMsg status and one artDetail with author, read and praise counts, and
 * isPraise and isFav flags.
 */
package com.evrovex.aikan.entity;

public class ArticleEntityNew {

    public String busCode;
    public String busMsg;
    public DataBean artDetail;

    /**
     * Non-static inner class, so creating one needs an ArticleEntityNew instance, as in outer.new
     * DataBean().
     */
    public class DataBean {

        public String aid;
        public String title;
        public boolean isPraise;
        public String author;
        public String authImg;
        public long addTime;
        public int readNum;
        public int praiseNum;
        public boolean isFav;
        public String content;
    }
}

/*
 * Detail response for one lines post: business status plus author, content, praise and comment
 * counts, a long post time and a nested VideoBean for a linked video.
 */
package com.evrovex.aikan.entity;

/**
 * 资讯/原创详情
 */
public class LinesDetailEntity {


    public String busCode;
    public String busMsg;
    public LinesDetBean linesDet;

    public static class LinesDetBean {
        public String linesId;
        public boolean isPraise;
        public int commNum;
        public String memImg;
        public String lekuid;
        public String title;
        public int praiseNum;
        public String memName;
        public String img;
        public String memCode;
        public String content;
        /**
         * A separate type from LinesAddEntity.Video despite matching fields, so values of one
         * cannot be assigned to the other.
         */
        public VideoBean video;
        public long addTime;

        public static class VideoBean {
            public String pic;
            public String genre;
            public String lekuid;
            public String title;
            public String score;
            public String releaseTime;
        }
    }
}

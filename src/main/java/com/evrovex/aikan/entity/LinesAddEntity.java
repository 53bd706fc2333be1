/*
 * Response to adding a lines post: business status plus a LinesDet record for the new post, which
 * may embed a Video summary with its own picture, genre, lekuid, title, release time and score
 * strings.
 */
package com.evrovex.aikan.entity;

public class LinesAddEntity {
    public String busCode;
    public String busMsg;
    public LinesDet linesDet;

    public static class LinesDet {
        public String lid;
        public String title;
        public String content;
        public String pic;
        public String lekuid;
        public long addTime;
        public Video video;
    }

    public static class Video {
        public String pic;// 图片预览
        public String genre;// 题材分类
        public String lekuid; // 来库ID
        public String title; // 标题
        public String releaseTime; // 上映时间
        public String score; // 评分，例9.3分
    }
}

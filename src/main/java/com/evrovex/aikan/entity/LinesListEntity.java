package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 资讯列表
 */
public class LinesListEntity {

    public String busCode;
    public String busMsg;
    public List<LinesListBean> linesList;

    /**
     * One list row. commNum and praiseNum are ints, and isPraise is a primitive boolean, so an
     * absent value reads as false.
     */
    public static class LinesListBean {
        public String linesId;//详情ID
        public boolean isPraise; //登录用户是否点赞
        public int commNum;//资讯评论数
        public String memImg;//发布资讯会员头像地址
        public String lekuid; //来库ID
        public String title; // 标题
        public int praiseNum;//资讯点赞数
        public String memName;//发布资讯会员昵称
        /**
         * String.split takes a regex, so split on "\\|". For example, "a.jpg|b.jpg" gives two
         * entries, while a bare "|" would split between every character.
         */
        public String img; //	图片预览(多张图片以|分隔)
        public String memCode;// 会员编号
        public String content;//资讯内容
        public VideoBean video;//关联视频信息（如果video是空则说明没有关联视频信息）
        public long addTime;// 发布时间

        /**
         * A distinct type from the other VideoBeans even though the fields match.
         */
        public static class VideoBean {
            public String pic;// 图片预览
            public String genre;// 题材分类
            public String lekuid; // 来库ID
            public String title; // 标题
            public String score; // 评分，例9.3分
            public String releaseTime; // 上映时间
        }
    }
}

/*
 * Business status plus a list of lines entries, each with author details, content, praise and
 * comment counts, a post time and an optional nested VideoBean.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 用户中心我发布的资讯列表
 */
public class MyLinesEntity {

    public String busCode;
    public String busMsg;
    public List<LinesListBean> linesList;

    public static class LinesListBean {
        public String linesId;  //详情ID
        public boolean isPraise; //	登录用户是否点赞
        public int commNum;//	资讯评论数
        public String memImg;//发布资讯会员头像地址
        public String lekuid;//	来库ID
        public String title;//	标题
        public int praiseNum; //资讯点赞数
        public String memName; //	发布资讯会员昵称
        public String img; //资讯封面
        /**
         * Member code of the author, shown alongside memName and memImg.
         */
        public String memCode;
        public String content; //资讯内容
        public VideoBean video; //	关联视频信息（如果video是空则说明没有关联视频信息）
        /**
         * Post time stored as a long; no unit is fixed in this class.
         */
        public long addTime;

        /**
         * Declared separately from the matching VideoBean types in LinesDetailEntity and
         * LinesListEntity, so instances cannot be passed between them.
         */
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

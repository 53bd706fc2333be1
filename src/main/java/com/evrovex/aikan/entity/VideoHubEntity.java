/*
 * Data holder: a reCode/reMsg pair and a list of collections, each with id, title, imagelist, dec,
 * createtime and a nested list of entries carrying lekuid, title, score, videotype and pic_v.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 视频详情的影库
 */
public class VideoHubEntity {

    public String reCode;
    public String reMsg;

    public List<DataBean> data;

    public static class DataBean {
        public String collectionid;
        public String title;
        public String imagelist;
        //简要描述
        public String dec;
        public String createtime;

        public List<DataListBean> dataList;

        public static class DataListBean {
            public String lekuid;
            public String title;
            public String score;
            public int videotype;
            public String pic_v;
        }
    }
}

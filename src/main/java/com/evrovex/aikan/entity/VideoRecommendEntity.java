/*
 * Data holder: a reCode/reMsg pair and a list of videos with title, lekuid, videotype, score and
 * pic_v.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class VideoRecommendEntity {

    public String reCode;
    public String reMsg;

    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String lekuid;
        public int videotype;
        public String score;
        public String pic_v;
    }
}

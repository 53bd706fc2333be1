/*
 * Response with status code, message and a list of videos whose five string fields, score and
 * videotype included, are all set by the DataBean constructor.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 影视专辑的影片实体
 */

public class ThemeVideoEntity {

    public String reCode;
    public String reMsg;

    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String lekuid;
        public String score;
        public String pic_v;
        public String videotype;

        /**
         * Declaring this constructor removes the implicit no-argument one, so Java code can build
         * a DataBean only through it.
         */
        public DataBean(String title, String lekuid, String score, String pic_v, String videotype) {
            this.title = title;
            this.lekuid = lekuid;
            this.score = score;
            this.pic_v = pic_v;
            this.videotype = videotype;
        }
    }
}

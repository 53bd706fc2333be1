/*
 * Data holder: a reCode/reMsg pair and a list of video records with pic_h, pic_v, title, time,
 * updatetip, lekuid, genre and score.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class VideoCategoryEntity {

    public String reCode;
    public String reMsg;

    public List<DataBean> data;

    public static class DataBean {
        public String pic_h;
        public String title;
        public String time;
        public String updatetip;
        public String lekuid;
        public String genre;
        public String score;
        public String pic_v;

        /**
         * Sets six of the eight fields, leaving pic_h and time null; declaring it removes the
         * implicit no-argument constructor.
         */
        public DataBean(String title, String lekuid, String updatetip, String score, String genre,
                        String pic_v) {
            this.title = title;
            this.lekuid = lekuid;
            this.updatetip = updatetip;
            this.score = score;
            this.genre = genre;
            this.pic_v = pic_v;

        }
    }
}

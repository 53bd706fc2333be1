/*
 * Data holder: a busCode/busMsg pair and one video detail record with descriptive strings, a play
 * count, isFav and isScore flags, and a list of scores, each pairing a type string with an int
 * score.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class VideoDescEntity {

    public String busCode;
    public String busMsg;

    public VideoDetailBean videoDetail;

    public static class VideoDetailBean {
        public String vid;
        public String title;
        public String hpic;
        public String vpic;
        public String actors;
        public String intro;
        public String genre;
        public String release;
        public String seasonNo;
        public String tips;
        public String totalScore;
        public int playNum;
        public boolean isFav;
        public boolean isScore;

        public List<ScoreBean> scoreList;

        public static class ScoreBean {
            public String type;
            public int score;
        }
    }
}

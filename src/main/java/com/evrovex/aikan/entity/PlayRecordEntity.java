/*
 * Play record response with status code, message and entries holding a long time, title, lekuid,
 * seg, pic_h and an int type.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 观看历史
 */
public class PlayRecordEntity {

    public String reCode;
    public String reMsg;
    public List<DataBean> data;



    public static class DataBean {

        public long time;
        public String title;
        public String lekuid;
        public String seg;
        public String pic_h;
        public int type;

    }
}

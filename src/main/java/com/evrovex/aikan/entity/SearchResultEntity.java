/*
 * Search result response: status code, message and records whose fields, score, videotype and
 * clicktype included, are all strings, so any numeric use needs parsing first.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class SearchResultEntity {

    public String reMsg;
    public String reCode;
    public List<DataBean> data;

    public static class DataBean {
        public String lekuid;
        public String title;
        public String director;
        public String score;
        public String videotype;
        public String pic_h;
        public String clicktype;
        public String updatetip;
        public String pic_v;
        public String genre;
    }
}

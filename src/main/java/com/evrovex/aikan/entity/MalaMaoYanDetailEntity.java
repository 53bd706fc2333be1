/*
 * Detail response with status code, message and one data record holding boolean imax and threeD
 * flags, a double sc, int values such as preSale, wish, snum and dur, and several descriptive
 * strings.
 */
package com.evrovex.aikan.entity;

public class MalaMaoYanDetailEntity {

    public String reMsg;
    public String reCode;
    public DataBean data;

    public static class DataBean {
        public boolean imax;
        public double sc;
        public String img;
        public int preSale;
        public String star;
        public String photos;
        public String nm;
        public String src;
        public boolean threeD;
        public String showInfo;
        public String cat;
        public int wish;
        public int snum;
        public String dra;
        public String imaxInfo;
        public int dur;
    }
}

/*
 * List counterpart of the detail response: each record keeps most of the same fields and adds
 * lekuid and scm, but has no photos, src, cat, snum, dra or dur.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class MalaMaoYanListEntity {

    public String reMsg;
    public String reCode;
    public List<DataBean> data;

    public static class DataBean {
        public boolean imax;
        public String imaxInfo;
        public double sc;
        public String img;
        public int preSale;
        public String star;
        public String lekuid;
        public String nm;
        public boolean threeD;
        public String showInfo;
        public String scm;
        public int wish;
    }
}

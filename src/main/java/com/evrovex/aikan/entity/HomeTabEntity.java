/*
 * Home tab list response: a hotname string, status code and message, plus tab entries whose
 * isneed, title and type strings are all set together through the DataBean constructor.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 首页标签
 */
public class HomeTabEntity {
    public String hotname;
    public String reCode;
    public String reMsg;
    public List<DataBean> data;

    public static class DataBean {
        public String isneed;
        public String title;
        public String type;

        public DataBean(String isneed, String title, String type) {
            this.isneed = isneed;
            this.title = title;
            this.type = type;
        }
    }
}

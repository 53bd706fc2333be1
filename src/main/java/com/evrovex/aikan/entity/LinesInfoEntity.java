/*
 * Info response holding business status and one lines record with img, title and summary strings.
 */
package com.evrovex.aikan.entity;

/**
 * 资讯详情
 */
public class LinesInfoEntity {

    public String busCode;
    public String busMsg;
    public LinesBean lines;

    public static class LinesBean {
        public String img;
        public String title;
        public String summary;
    }
}

/*
 * Single-record counterpart of ThemeEntity: status code, message and one DataBean without a
 * collectionid.
 */
package com.evrovex.aikan.entity;

/**
 * 影视专辑信息
 */

public class ThemeVideoInfoEntity {

    public String reCode;
    public String reMsg;

    public DataBean data;

    public static class DataBean {
        public String imagelist;
        public String title;
        public String dec;
        public String createtime;
    }
}

/*
 * Response with status code, message and one data record holding an html link and a title.
 */
package com.evrovex.aikan.entity;

/**
 * 二维码链接地址实体
 */
public class QRCodeEntity {
    public String reCode;
    public String reMsg;
    public DataBean data;

    public static class DataBean {
        public String html;
        public String title;
    }
}

/*
 * Response with status code, message and a list of entries carrying title, sub, pic, button, an
 * int clickType and a clickUrl.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class NovelEntity {

    public String reMsg;
    public String reCode;
    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public String sub;
        public String pic;
        public String button;
        public int clickType;
        public String clickUrl;
    }
}

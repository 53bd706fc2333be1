/*
 * Article detail response with status code, message and a list of records; each holds author
 * details, an imgs string, title and content, a long createtime and int activity_flag, datatype
 * and version fields.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class MalaArticleDetailEntity {

    public String reMsg;
    public String reCode;
    public List<DataBean> data;

    public static class DataBean {
        public String hotness;
        public String userid;
        public String id;
        public String imgs;
        public long createtime;
        public String userimg;
        public String os;
        public int activity_flag;
        public String channel;
        public int datatype;
        public String pkgname;
        public String title;
        public String content;
        public String username;
        public int version;
    }
}

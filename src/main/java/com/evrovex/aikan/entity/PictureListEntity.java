/*
 * Picture list response: business status and a list of Picture records.
 */
package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 图片列表实体类
 */
public class PictureListEntity {

    public String busCode;
    public String busMsg;
    public List<Picture> picList;

    /**
     * A non-static inner class, so creating one requires an enclosing PictureListEntity instance.
     */
    public class Picture {
        public String pic;
        public String pid;
        public String title;
        public String cover;
        public long addTime;
    }
}

/*
 * Serializable holder of a busCode/busMsg pair and catalogue records, each with type, name and
 * title strings.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频分类标签
 */
public class VideoTagEntity implements Serializable {

    public String busCode;
    public String busMsg;
    public ArrayList<DataBean> catalogues;

    /**
     * Non-static, so each instance holds a reference to an enclosing VideoTagEntity, which Java
     * serialization writes out with it.
     */
    public class DataBean implements Serializable {
        public String type;
        public String name;
        public ArrayList<String> titles;
    }
}

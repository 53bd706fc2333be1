/*
 * Holds a busCode/busMsg status and a videoList of items with picture, title, score and an isPlay
 * flag.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.List;

public class ClassicListEntity implements Serializable {

    public String busCode;
    public String busMsg;
    public List<DataBean> videoList;

    /**
     * Inner, non-static and Serializable: serializing a DataBean also writes its enclosing
     * ClassicListEntity through the hidden outer reference.
     */
    public class DataBean implements Serializable {

        public String vpic;
        public String title;
        public String vid;
        public int vtype;
        public String desc;
        public String score;
        public String tips;
        public int label;
        public boolean isPlay;
    }
}

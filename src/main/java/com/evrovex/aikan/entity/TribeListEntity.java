/*
 * Plain data holder for a busCode/busMsg pair and a list of tribe records; the nested class is
 * Serializable too, so its records do not block Java serialization of the outer object.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.List;

public class TribeListEntity implements Serializable {

    public String busCode;
    public String busMsg;

    public List<TribeListBean> tribeList;

    public static class TribeListBean implements Serializable {
        public String tid;
        public String title;
        public String pic;
        public String desc;
        public int dayTopic;
    }
}

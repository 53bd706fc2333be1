/*
 * Data holder: a reCode/reMsg pair and a list of video info records; only the nested DataBean
 * implements Serializable, so one record can be serialized alone but the outer object cannot.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.List;

public class VideoInfoEntity {

    public String reCode;
    public String reMsg;

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String name;
        public String pic;
        public String score;
        public String genre;
        public String area;
        public String year;
        public String introduction;
        public String actor;
        public String director;
        public String imagelist;
        public boolean isxz;
        public boolean iscollection;
        public String updatetip;
        public int datatype;
        public int ordertype;
        public String broadcast;
    }
}

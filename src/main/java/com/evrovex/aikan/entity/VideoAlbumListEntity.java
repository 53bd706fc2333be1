/*
 * Plain Serializable data holder: a busCode/busMsg pair and a list of segment records, each with
 * an isSelect flag beside its hpic, tag, seg, title and eid strings.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.List;

public class VideoAlbumListEntity implements Serializable{

    public String busCode;
    public String busMsg;
    public List<SegBean> segList;

    public static class SegBean implements Serializable {
        public boolean isSelect;
        public String hpic;
        public String tag;
        public String seg;
        public String title;
        public String eid;
    }
}

/*
 * Holds a reCode/reMsg status and a data list of entries with type, title, score and creation
 * time.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class FavEntity {

    public String reCode;
    public String reMsg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * Starts false for every new entry, while the other fields start null or 0.
         */
        public boolean checked = false;  // 是否处于选中状态


        public int videotype;
        public String lekuid;
        public String title;
        public String type;
        public String score;
        public String tips;
        public String pic_h;

        public long createtime;
    }
}

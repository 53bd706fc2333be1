/*
 * Holds a reCode/reMsg status and a data list of tag groups with count, title, type and search
 * parameters.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class CategoryTagEntity {

    public String reCode;
    public String reMsg;
    public List<DataBean> data;

    public static class DataBean {

        public int count;
        public String title;
        public int type;
        public String searchprams;
        public List<TypelistBean> typelist;

        /**
         * Each group's typelist pairs an int searchtype with a display name.
         */
        public static class TypelistBean {

            public int searchtype;
            public String name;

        }
    }
}

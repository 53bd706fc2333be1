/*
 * Holds a reCode and msg status (msg, not reMsg) plus a data list of type, name and picture
 * strings.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class CategoryEntity {

    public String reCode;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String datatype;
        public String dataname;
        public String datapic;

    }
}

/*
 * Theme list response: status code, message and a list of DataBean entries.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 影视专辑实体
 */

public class ThemeEntity {

    public String reCode;
    public String reMsg;

    public List<DataBean> data;

    /**
     * Only this nested type is Serializable, so single entries can be passed on while the outer
     * response cannot.
     */
    public static class DataBean implements Serializable {
        public String imagelist;
        public String title;
        public String dec;
        public String createtime;
        public String collectionid;
    }

}

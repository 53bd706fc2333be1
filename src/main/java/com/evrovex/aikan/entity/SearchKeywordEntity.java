/*
 * Search keyword response: status code, message and entries that hold only a title.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class SearchKeywordEntity {

    public String reMsg;
    public String reCode;
    public List<DataBean> data;

    public static class DataBean {
        public String title;
    }
}

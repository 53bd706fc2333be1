/*
 * Hot search words response: status code, message and groups, each holding a tag and a list of
 * words with datatype, title, lekuid and picH.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class SearchHotWordEntity {

    public String reMsg;
    public String reCode;
    public List<DataBean> data;

    public static class DataBean {
        public String tag;
        public List<WordsBean> words;

        public static class WordsBean {
            public String datatype;
            public String title;
            public String lekuid;
            public String picH;
        }
    }
}

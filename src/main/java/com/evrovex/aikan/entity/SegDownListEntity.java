/*
 * Download list response: business status, a kv object nesting a js record with m5, v and url
 * strings, and a playList of entries that each hold one addr.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class SegDownListEntity {

    public String busCode;
    public String busMsg;
    public KVDataBean kv;
    public List<DownBean> playList;

    public static class DownBean {
        public String addr;
    }

    public static class KVDataBean {
        public JSBean js;

        public static class JSBean {
            public String m5;
            public String v;
            public String url;
        }
    }
}

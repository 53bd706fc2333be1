/*
 * Groups several blocks from one response: a JsBean, an H5Bean, an opening picture, a JdkinfoBean,
 * and a data list of key/value strings.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class ConfigEntity {

    public String reCode;
    public String reMsg;
    public JsBean js;
    /**
     * The field is named H5 with capitals, unlike its siblings, so code reading it must use the
     * name exactly as written.
     */
    public H5Bean H5;
    public OpenPicBean openPic;
    public JdkinfoBean jdkinfo;
    public List<DataBean> data;

    /**
     * JsBean and JdkinfoBean declare identical fields but remain separate types, so one cannot be
     * assigned to the other.
     */
    public static class JsBean {
        public String id;
        public int upgrade;
        public String mdfive;
        public String jsurl;
        public String js_vernum;

    }

    public static class H5Bean {

        public String id;
        public String title;
        public String pic;
        public String html;

    }

    public static class OpenPicBean {

        public String id;
        public String title;
        public int type;
        public String lekuid;
        public String image;
        public String clickurl;
        public int clicktype;

    }

    public static class JdkinfoBean {

        public String id;
        public int upgrade;
        public String mdfive;
        public String jsurl;
        public String js_vernum;

    }

    /**
     * Each entry pairs lekukey with lekuvalue; nothing here prevents duplicate keys, so a lookup
     * must decide which entry wins.
     */
    public static class DataBean {
        public String lekukey;
        public String lekuvalue;

    }
}

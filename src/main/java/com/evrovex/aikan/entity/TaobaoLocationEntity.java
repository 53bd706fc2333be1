package com.evrovex.aikan.entity;

/**
 * Answer of hjq/ip/getmyip: the caller's ip and where it is, in the taobao ip service's shape.
 */
public class TaobaoLocationEntity {

    public int code;
    public DataBean data;

    public static class DataBean {
        public String ip;
        public String country;
        public String region;
        public String city;
        public String isp;
    }
}

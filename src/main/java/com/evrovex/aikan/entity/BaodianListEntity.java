/*
 * Holds a reCode/reMsg status, an instruction string, and a data list whose entries can carry list
 * fields or a native ad reference.
 */
package com.evrovex.aikan.entity;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class BaodianListEntity {

    public String reCode;
    public String reMsg;
    public String instruction;
    public List<DataBean> data;

    public static class DataBean {
        public String lekuid;
        public String title;

        public String html;
        public String imagelist;
        public String imagecount;
        public String createtime;
        public int diszannum;
        public int plnum;
        public String membercode;
        public int hotness;
        public String username;
        public String userimg;

        public String time;
        /**
         * datatype tells entries apart; the constructor sets it together with adItem and leaves
         * every other field null or 0.
         */
        public int datatype;
        public NativeADDataRef adItem;

        /**
         * This is the only constructor, and there is no no-arg one, so any code creating a
         * DataBean must pass a datatype and an adItem.
         */
        public DataBean(int datatype, NativeADDataRef adItem) {
            this.datatype = datatype;
            this.adItem = adItem;
        }
    }
}

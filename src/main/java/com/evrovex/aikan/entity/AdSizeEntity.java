/*
 * Holds a busCode/busMsg status pair, one default name and size, and a list of positions that each
 * carry their own list of name and size entries.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;
import java.util.List;

public class AdSizeEntity implements Serializable {

    public String busCode;
    public String busMsg;
    public DefaultSizeBean defaultSize;
    public List<SizeListBean> sizeList;

    /**
     * Every nested class implements Serializable, so the whole tree can go through Java
     * serialization, as long as the runtime types of the lists are serializable too.
     */
    public static class DefaultSizeBean implements Serializable{

        public String name;
        public String size;
        public DefaultSizeBean(String name, String size) {
            this.name = name;
            this.size = size;
        }
    }

    public static class SizeListBean implements Serializable {

        public String position;
        public List<AdsizeBean> adsize;

        public SizeListBean(List<AdsizeBean> adsize, String position) {
            this.adsize = adsize;
            this.position = position;
        }

        public static class AdsizeBean implements Serializable{

            public String name;
            /**
             * size is an int here but a String in DefaultSizeBean, so comparing the two needs a
             * conversion.
             */
            public int size;

            public AdsizeBean(String name, int size) {
                this.name = name;
                this.size = size;
            }
        }
    }
}

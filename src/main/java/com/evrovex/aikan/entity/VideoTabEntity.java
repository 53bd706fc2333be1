/*
 * Data holder: a busCode/busMsg pair and a list of tabs, each an int type and a title.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class VideoTabEntity {

    public String busCode;
    public String busMsg;

    public List<TabsBean> tabs;

    public static class TabsBean {
        public int type;
        public String title;
    }
}

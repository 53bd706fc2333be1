package com.evrovex.aikan.entity;

/*
* 欢迎弹框
*/
public class NoticeEntity {

    public String busCode;
    public String busMsg;
    public NoticeBean notice;

    /**
     * clickType is an int here, while HomeEntity uses String codes, so compare it as a number.
     */
    public static class NoticeBean {

        public String showImg; //头部图片
        public int clickType;//	点击跳转类型
        public String clickUrl;//点击地址
        public int showType;//显示类型
        /**
         * isClose and popupNum are int flags and counts, not booleans.
         */
        public int isClose;//是否点击关闭后 不再显示
        public int popupNum;//弹窗次数
    }
}

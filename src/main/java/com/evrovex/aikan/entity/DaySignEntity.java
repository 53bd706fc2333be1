/*
 * Holds a reCode/reMsg status and a data list of items; each item's clicktype chooses which screen
 * or action onClick opens. onClick is static and takes the item as an argument, so it reads only
 * that item's clicktype, lekuid and clickurl.
 */
package com.evrovex.aikan.entity;

import android.content.Context;

import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.ui.activity.VideoThemeActivity;
import com.evrovex.aikan.ui.activity.hot.ArticleActivity;
import com.evrovex.aikan.ui.activity.hot.HotVideoActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.webView.WebViewActivity;

import java.util.List;

public class DaySignEntity {

    public String reCode;
    public String reMsg;
    public List<DataBean> data;

    public static class DataBean {

        public String collectionid;
        public String image;
        /**
         * createtime is typed Object, so readers must check its runtime type before use.
         */
        public Object createtime;
        public int isshare;
        public String clickurl;
        public String date;
        public String name;
        public int clicktype;
        public String lekuid;

        /**
         * Needs a non-null dataBean, because a null one throws NullPointerException when clicktype
         * is read. Codes 1 and 6 both open HotVideoActivity with lekuid, and codes 3 and 10 both
         * open WebViewActivity with clickurl. Any code without a case, such as 7 or 0, falls to
         * default and does nothing.
         */
        public static void onClick(Context context, DataBean dataBean) {
            switch (dataBean.clicktype) {
                case 1:
                    HotVideoActivity.start(context, dataBean.lekuid);
                    break;
                case 2:// 视频
                    VideoDetailActivity.start(context, dataBean.lekuid);
                    break;
                case 3:// 内部H5
                    WebViewActivity.start(context, dataBean.clickurl);
                    break;
                case 4:// 外部h5
                    CommonUtils.openBrowser(context, dataBean.clickurl);
                    break;
                // Code 5 passes only the context and ignores lekuid and clickurl.
                case 5:
                    VideoThemeActivity.start(context);
                    break;
                case 6:
                    HotVideoActivity.start(context, dataBean.lekuid);
                    break;
                case 8:// 文章
                    ArticleActivity.start(context, dataBean.lekuid);
                    break;
                // Code 9 passes lekuid alone, without the context.
                case 9:
                    CommonUtils.launchMiniProgram(dataBean.lekuid);
                    break;
                case 10:
                    WebViewActivity.start(context, dataBean.clickurl);
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Holds the parsed home-page response (navigation entries, icon entries and a list of cards, each
 * with its own items) and adds static helpers that act on it. getTagResource maps an integer tag
 * code to a drawable resource id and returns 0 when there is no mapping. The two click overloads
 * read a click type string from an icon entry or a card item and switch on it: most values start
 * an activity with the item's lekuid or URL, one opens a browser, one launches a mini program, and
 * in the icon overload one value posts an IconClickEvent on RxBus. Neither helper keeps state;
 * each call acts only on the item passed in.
 */
package com.evrovex.aikan.entity;

import android.content.Context;

import com.evrovex.aikan.R;
import com.evrovex.aikan.event.home.IconClickEvent;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.ui.activity.VideoLibraryActivity;
import com.evrovex.aikan.ui.activity.VideoThemeActivity;
import com.evrovex.aikan.ui.activity.hot.ArticleActivity;
import com.evrovex.aikan.ui.activity.hot.HotActivity;
import com.evrovex.aikan.ui.activity.hot.HotVideoActivity;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.webView.WebViewActivity;

import java.util.List;

/**
 * 首页
 */
public class HomeEntity {

    /**
     * Response status code and message as sent by the server; nothing in this class reads them.
     */
    public String reCode;
    public String reMsg;
    public List<CataData> cataData;
    public List<IconDataBean> iconData;
    public List<DataBeanX> data;

    /**
     * 顶部导航条
     */
    public static class CataData {
        public String type;
        public String name;
    }

    /**
     * 图标入口
     */
    public static class IconDataBean {
        public String lekuid;
        public String name;
        public String icon;
        /**
         * Compared by exact string match in click(Context, IconDataBean); for example "1" opens
         * HotVideoActivity with lekuid, while "01" or any other unhandled value makes the click do
         * nothing.
         */
        public String clickType;
        /**
         * Target URL, read only for click types "3", "4" and "10"; the other types pass lekuid or
         * nothing instead.
         */
        public String clickUrl;

    }

    /**
     * 卡片列表
     */
    public static class DataBeanX {
        public String id;
        public int cardtype;
        public String cardname;
        public String datatype;
        public String cardicon;
        public boolean hastitle;
        public boolean more;

        public int ispb;
        public List<DataBean> data;


        public static class DataBean {
            public String title;
            public String dec;
            /**
             * Serves as the click URL in click(Context, DataBean) for types "3", "4" and "10", in
             * the place IconDataBean uses clickUrl.
             */
            public String html;
            public String imagelist;
            public String pictype;
            public String time;
            public String addtime;
            public String updatetip;
            public String lekuid;
            public String id;
            public String score;
            public String tag;
            public String clicktype;
            public int videotype;
            public int ispb;

        }
    }

    /**
     * 不同状态标签图片
     */
    public static int getTagResource(int tag) {
        // Stays 0 when the tag matches no case, and 0 is not a valid resource id; for example tag
        // 8 falls to default and returns 0, while tag 6 returns R.drawable.tag_rebo.
        int tagResource = 0;
        switch (tag) {
            case 5:
                tagResource = R.drawable.tag_gaoqing;
                break;

            case 6:
                tagResource = R.drawable.tag_rebo;
                break;

            case 7:
                tagResource = R.drawable.tag_renqi;
                break;

            case 9:
                tagResource = R.drawable.tag_xinfan;
                break;

            case 10:
                tagResource = R.drawable.tag_xinju;
                break;

            case 11:
                tagResource = R.drawable.tag_yugao;
                break;

            case 13:
                tagResource = R.drawable.tag_gengxin;
                break;

            case 14:
                tagResource = R.drawable.tag_changxian;
                break;

            case 15:
                tagResource = R.drawable.tag_luediao;
                break;

            case 16:
                tagResource = R.drawable.tag_dapai;
                break;

            case 17:
                tagResource = R.drawable.tag_zhenjing;
                break;

            case 18:
                tagResource = R.drawable.tag_shenzuo;
                break;

            case 19:
                tagResource = R.drawable.tag_yuanchuang;
                break;

            case 20:
                tagResource = R.drawable.tag_wanjie;
                break;

            case 91:
                tagResource = R.drawable.tag_zhuanti;
                break;

            case 95:
                tagResource = R.drawable.tag_jingdian;
                break;

            case 96:
                tagResource = R.drawable.tag_koubei;
                break;
            default:
                break;
        }

        return tagResource;
    }

    /**
     * Dispatches an icon tap on clickType: "1" and "6" both start HotVideoActivity with lekuid,
     * "3" and "10" both open WebViewActivity with clickUrl, and "5" and "11" both open
     * VideoThemeActivity. Unmatched values fall through with no effect, while a null clickType
     * makes the String switch throw NullPointerException.
     */
    public static void click(Context mContext, IconDataBean iconDataBean) {
        String clickType = iconDataBean.clickType;
        String lekuid = iconDataBean.lekuid;
        String clickUrl = iconDataBean.clickUrl;
        switch (clickType) {
            case "1":
                HotVideoActivity.start(mContext, lekuid);
                break;

            case "2":
                VideoDetailActivity.start(mContext, lekuid);
                break;

            case "6":
                HotVideoActivity.start(mContext, lekuid);
                break;

            case "8":
                ArticleActivity.start(mContext, lekuid);
                break;

            case "3":
                WebViewActivity.start(mContext, clickUrl);
                break;

            case "4":
                CommonUtils.openBrowser(mContext, clickUrl);
                break;

            case "5":
            case "11":
                VideoThemeActivity.start(mContext);
                break;

            case "9":
                //打开小程序
                CommonUtils.launchMiniProgram(lekuid);
                break;

            case "10":
                WebViewActivity.start(mContext, clickUrl);
                break;
            case "12":
                // The only branch that starts no screen itself; whatever listens for
                // IconClickEvent on RxBus decides what follows.
                RxBus.getInstance().post(new IconClickEvent());
                break;
            case "13":
                VideoLibraryActivity.start(mContext);
                break;
            case "14":
                HotActivity.start(mContext);
                break;
        }
    }

    /**
     * Same dispatch as the icon overload, but it reads clicktype and takes the URL from html. It
     * handles fewer values: "11" to "14" do nothing here, and "5" alone opens VideoThemeActivity.
     * A null clicktype also throws NullPointerException from the switch.
     */
    public static void click(Context mContext, DataBeanX.DataBean iconDataBean) {
        String clickType = iconDataBean.clicktype;
        String lekuid = iconDataBean.lekuid;
        String clickUrl = iconDataBean.html;
        switch (clickType) {
            case "1":
                HotVideoActivity.start(mContext, lekuid);
                break;

            case "2":
                VideoDetailActivity.start(mContext, lekuid);
                break;

            case "6":
                HotVideoActivity.start(mContext, lekuid);
                break;

            case "8":
                ArticleActivity.start(mContext, lekuid);
                break;

            case "3":
                WebViewActivity.start(mContext, clickUrl);
                break;

            case "4":
                CommonUtils.openBrowser(mContext, clickUrl);
                break;

            case "5":
                VideoThemeActivity.start(mContext);
                break;

            case "9":
                //打开小程序
                CommonUtils.launchMiniProgram(lekuid);
                break;

            case "10":
                WebViewActivity.start(mContext, clickUrl);
                break;
        }
    }

}

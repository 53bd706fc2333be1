/*
 * Data holder for a busCode/busMsg pair, a kv record of isAd and isPlay flags, and a list of cards
 * each holding a video list; the static getTagResource turns an int label, such as the one on each
 * video record, into a drawable id from R.
 */
package com.evrovex.aikan.entity;

import com.evrovex.aikan.R;

import java.util.List;

public class VideoCardEntity {

    public String busCode;
    public String busMsg;

    public KVDataBean kv;

    public List<DataBeanX> cardList;

    public static class KVDataBean {
        public boolean isAd;
        public boolean isPlay;
    }

    public static class DataBeanX {
        public String cid;
        public String name;
        public int type;

        public List<DataBean> videoList;

        public static class DataBean {
            public String vid;
            public int vtype;
            public String title;
            public String hpic;
            public String vpic;
            public String tips;
            public int time;
            public int ctype;
            public int picNum;
            public int label;
        }
    }

    /** 视频标签对应的图片资源, 无对应标签时返回0 */
    public static int getTagResource(int label) {
        // Stays 0 when no case matches, since the switch has no default; for example label 6
        // yields R.drawable.tag_rebo, while label 8 or 12, absent from the cases, yields 0.
        int ret = 0;
        // Case order does not matter, but every case before the last needs its break, or the next
        // case would overwrite ret.
        switch (label) {
            case 5://高清
                ret = R.drawable.tag_gaoqing;
                break;
            case 6://热播
                ret = R.drawable.tag_rebo;
                break;
            case 7://人气
                ret = R.drawable.tag_renqi;
                break;
            case 9://新番
                ret = R.drawable.tag_xinfan;
                break;
            case 10://新剧
                ret = R.drawable.tag_xinju;
                break;
            case 11://预告
                ret = R.drawable.tag_yugao;
                break;
            case 13://更新中
                ret = R.drawable.tag_gengxin;
                break;
            case 14://长线
                ret = R.drawable.tag_changxian;
                break;
            case 15://猎奇
                ret = R.drawable.tag_luediao;
                break;
            case 16://大牌
                ret = R.drawable.tag_dapai;
                break;
            case 17://震惊
                ret = R.drawable.tag_zhenjing;
                break;
            case 18://深坐
                ret = R.drawable.tag_shenzuo;
                break;
            case 19://原创
                ret = R.drawable.tag_yuanchuang;
                break;
            case 20://完结
                ret = R.drawable.tag_wanjie;
                break;
            case 95: //经典
                ret = R.drawable.tag_jingdian;
                break;
            case 96: //口碑
                ret = R.drawable.tag_koubei;
                break;
            case 91:
                ret = R.drawable.tag_zhuanti;
                break;
        }
        return ret;
    }
}

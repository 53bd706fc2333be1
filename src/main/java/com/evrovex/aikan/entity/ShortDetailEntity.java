/*
 * Short video detail response: business status and one record with vid, addr, hpic, title, tag,
 * play and praise counts, praise and favorite flags and a long addTime.
 */
package com.evrovex.aikan.entity;

/*
* 短视频详情
*/
public class ShortDetailEntity {
    public String busCode;
    public String busMsg;
    public ShortDetailBean shortDetail;

    public static class ShortDetailBean {
        public int playNum;
        public String vid; //短视频id
        public String addr;
        public String hpic;
        public boolean isPraise;//是否点赞
        public boolean isFav;//是否收藏
        public int praiseNum; //赞的人数
        public String title;
        public String tag;
        public long addTime;
    }
}

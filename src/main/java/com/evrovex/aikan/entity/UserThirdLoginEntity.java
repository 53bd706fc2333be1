/*
 * Plain data holder: a reCode/reMsg pair plus one nested user record with nick, userid, head
 * image, birthday, level, score, sex and a firstlogin flag.
 */
package com.evrovex.aikan.entity;

public class UserThirdLoginEntity {

    public String reCode;
    public String reMsg;

    public DataBean data;

    public static class DataBean {
        public String nick;
        public String userid;
        public String headimg;
        public String birthday;
        public int level;
        public int score;
        public String sex;
        public boolean firstlogin;
    }
}

/*
 * Holds a plain value type for one user's profile, with every field a public String set only
 * through the six-argument constructor. The outer class has no members of its own.
 */
package com.evrovex.aikan.ui.activity.login;

public class LoginModels {

    public static class UserInfo{
        public String user_sex;
        public String user_age;
        public String user_login_type;
        public String user_nickname;
        public String user_icon;
        public String user_userid;

        public UserInfo(String user_sex, String user_age, String user_login_type, String user_nickname, String user_icon, String user_userid) {
            this.user_sex = user_sex;
            this.user_age = user_age;
            this.user_login_type = user_login_type;
            this.user_nickname = user_nickname;
            this.user_icon = user_icon;
            this.user_userid = user_userid;
        }
    }

}

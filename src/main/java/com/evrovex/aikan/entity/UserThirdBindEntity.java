/*
 * Plain data holder: a reCode/reMsg pair plus one nested record holding bindType and userName.
 */
package com.evrovex.aikan.entity;

public class UserThirdBindEntity {

    public String reCode;
    public String reMsg;

    public DataBean data;

    public static class DataBean {
        public String bindType;
        public String userName;
    }
}

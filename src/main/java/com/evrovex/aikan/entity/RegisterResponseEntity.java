/*
 * Registration response: status code and message plus a data record with userid and headimg.
 */
package com.evrovex.aikan.entity;

public class RegisterResponseEntity {

    public String reCode; // 返回code
    public String reMsg; // 如果失败则返回错误原因
    public DataBean data;

    public static class DataBean {
        public String userid;
        public String headimg;
    }
}

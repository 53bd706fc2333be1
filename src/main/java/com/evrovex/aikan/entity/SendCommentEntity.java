/*
 * Comment submission response: business status, the new comment id, its add time and an int flag.
 */
package com.evrovex.aikan.entity;

public class SendCommentEntity {
    public String busCode;
    public String busMsg;

    public String cid; //评论主键
    public long addTime;// 评论时间
    public int flag;
}

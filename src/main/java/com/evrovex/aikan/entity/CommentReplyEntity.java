/*
 * Holds a busCode/busMsg status, a reply rid, an addTime and an int flag.
 */
package com.evrovex.aikan.entity;

public class CommentReplyEntity {

    public String busCode;
    public String busMsg;
    public String rid;
    public long addTime;
    public int flag;
}

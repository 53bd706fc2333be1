/*
 * Three public strings, result, reCode and reMsg, all null until set.
 */
package com.evrovex.aikan.entity;

public class CommentResponse {

    public String result;
    public String reCode;
    public String reMsg;
}

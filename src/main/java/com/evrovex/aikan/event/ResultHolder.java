/*
 * Carries a code, message, detail and extra, all set once by the constructor. No setters exist, so
 * the values stay fixed after creation, and the getters return them unchanged.
 */
package com.evrovex.aikan.event;

public class ResultHolder {

    private int code;
    private String message;
    private String detail;
    private String extra;

    public ResultHolder(int code, String message, String detail, String extra) {
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
}

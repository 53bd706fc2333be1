/*
 * Pairs a summary string with an isPraise flag; both stay public and writable.
 */
package com.evrovex.aikan.event;

public class PraiseInfo {
    public String summary;
    public boolean isPraise;

    public PraiseInfo(String summary, boolean isPraise) {
        this.summary = summary;
        this.isPraise = isPraise;
    }
}

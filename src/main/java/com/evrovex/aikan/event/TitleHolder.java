/*
 * Carries one title string, stored as given, null included.
 */
package com.evrovex.aikan.event;

public class TitleHolder {
    public String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}

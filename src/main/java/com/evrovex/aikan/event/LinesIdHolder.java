/*
 * Carries one linesId string, stored as given, null included.
 */
package com.evrovex.aikan.event;

public class LinesIdHolder {
    public String linesId;

    public LinesIdHolder(String linesId) {
        this.linesId = linesId;
    }
}

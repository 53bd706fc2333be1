/*
 * Carries one linesId string, stored as given, null included.
 */
package com.evrovex.aikan.event;

public class LinesIdWrapper {
    public String linesId;

    public LinesIdWrapper(String linesId) {
        this.linesId = linesId;
    }
}

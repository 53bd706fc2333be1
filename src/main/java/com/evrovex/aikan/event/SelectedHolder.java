/*
 * Carries one selected flag, set at construction but still publicly writable.
 */
package com.evrovex.aikan.event;

public class SelectedHolder {
    public boolean selected;

    public SelectedHolder(boolean selected) {
        this.selected = selected;
    }
}

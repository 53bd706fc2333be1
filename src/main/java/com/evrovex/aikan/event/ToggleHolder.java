/*
 * Carries one enabled flag; the field stays public and writable.
 */
package com.evrovex.aikan.event;

public class ToggleHolder {
    public boolean enabled;

    public ToggleHolder(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Carries one int position; nothing checks it against any list size.
 */
package com.evrovex.aikan.event;

public class PositionHolder {
    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}

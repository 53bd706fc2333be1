/*
 * Event object carrying one int position, set only through the constructor and exposed by a
 * getter.
 */
package com.evrovex.aikan.entity;

public class HomeFragmentTopEvent {

    private int position;

    public HomeFragmentTopEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

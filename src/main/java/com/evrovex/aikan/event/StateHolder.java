/*
 * Declares no constructor, so state starts at 0 until a caller sets it.
 */
package com.evrovex.aikan.event;

public class StateHolder {
    public int state;
}

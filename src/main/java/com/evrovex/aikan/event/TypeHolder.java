/*
 * Carries one int type code, stored as given without any range check.
 */
package com.evrovex.aikan.event;

public class TypeHolder {
    public int type;

    public TypeHolder(int type) {
        this.type = type;
    }
}

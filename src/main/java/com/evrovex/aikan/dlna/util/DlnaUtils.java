package com.evrovex.aikan.dlna.util;

/**
 * Null checks used across the casting code.
 */
public class DlnaUtils {
    /**
     * Plain reference checks. An empty string or empty list counts as not null.
     */
    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}

package com.evrovex.aikan.utils;

import android.content.Context;

/**
 * Tells whether an HTTP proxy is set for the device (reported as the "proxy" flag).
 */
public class ProxyDetector {

    /**
     * A proxy counts only when both a host and a port are set; a non-numeric port counts as none.
     */
    public static boolean isProxyEnabled(Context context) {
        return DeviceInfo.isProxySet();
    }
}

package com.evrovex.aikan.utils;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

/**
 * Tells whether an HTTP proxy is set for the device (reported as the "proxy" flag).
 */
public class ProxyDetector {

    /**
     * A proxy counts only when both a host and a port are set; a non-numeric port counts as none.
     */
    public static boolean isProxyEnabled(Context context) {
        String host;
        int port;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                host = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                port = Integer.parseInt(portStr == null ? "-1" : portStr);
            } else {
                host = Proxy.getHost(context);
                port = Proxy.getPort(context);
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return !TextUtils.isEmpty(host) && port != -1;
    }
}

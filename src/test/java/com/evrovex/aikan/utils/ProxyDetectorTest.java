package com.evrovex.aikan.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyDetectorTest {

    private final String host = System.getProperty("http.proxyHost");
    private final String port = System.getProperty("http.proxyPort");

    @After
    public void restore() {
        set("http.proxyHost", host);
        set("http.proxyPort", port);
    }

    @Test
    public void aProxyCountsOnlyWithBothHostAndNumericPort() {
        Application app = RuntimeEnvironment.getApplication();
        set("http.proxyHost", "127.0.0.1");
        set("http.proxyPort", null);
        assertFalse(ProxyDetector.isProxyEnabled(app));
        set("http.proxyPort", "x");
        assertFalse(ProxyDetector.isProxyEnabled(app));
        set("http.proxyPort", "8080");
        assertTrue(ProxyDetector.isProxyEnabled(app));
    }

    private static void set(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}

package com.evrovex.aikan.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * HTTP settings of the player side: the client the JS parser and the m3u8 loader send their
 * requests with, and the client settings the download engine is built from.
 */
public class AppConfig {
    private static OkHttpClient okHttpClient;

    /**
     * Synchronized so that concurrent first calls build only one client; all callers then share
     * it.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Downloads read long bodies, so they get longer timeouts than the parser's requests.
     */
    public static OkHttpClient.Builder getDownloaderConfig() {
        // A new builder on each call, so callers can add settings without affecting the shared
        // client.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
    }
}

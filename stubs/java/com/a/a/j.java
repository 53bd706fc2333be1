package com.a.a;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the (obfuscated) OkHttp downloader of coolerfall's Android-HttpDownloadManager
 * (not served by any registry): a(builder) = OkHttpDownloader.create, the HTTP client the
 * downloader e fetches its requests with.
 */
public class j {

    final OkHttpClient client;

    private j(OkHttpClient client) {
        this.client = client;
    }

    public static j a(OkHttpClient.Builder builder) {
        return new j(builder.build());
    }
}

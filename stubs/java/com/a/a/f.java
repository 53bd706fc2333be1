package com.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the (obfuscated) DownloadRequest of coolerfall's Android-HttpDownloadManager (not
 * served by any registry): one URL to fetch into one file. Built with f.a_2:
 * A = url, B = destinationFilePath, a = downloadCallback, F = retryTime,
 * H = allowedNetworkTypes (1 mobile, 2 wifi, 3 both), G = progressInterval in ms,
 * d = extra request headers, aO = build.
 */
public class f {

    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 1 << 1;

    final String url;
    final String destinationPath;
    final com.a.a.a_2 callback;
    final int retryTime;
    final int allowedNetworkTypes;
    final long progressIntervalMs;
    final Map<String, String> headers;

    int id;
    volatile boolean canceled;
    volatile okhttp3.Call call;

    private f(a_2 builder) {
        this.url = builder.url;
        this.destinationPath = builder.destinationPath;
        this.callback = builder.callback;
        this.retryTime = builder.retryTime;
        this.allowedNetworkTypes = builder.allowedNetworkTypes;
        this.progressIntervalMs = builder.progressIntervalMs;
        this.headers = builder.headers;
    }

    public static class a_2 {
        private String url;
        private String destinationPath;
        private com.a.a.a_2 callback;
        private int retryTime = 1;
        private int allowedNetworkTypes = NETWORK_MOBILE | NETWORK_WIFI;
        private long progressIntervalMs = 100;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public a_2 A(String url) {
            this.url = url;
            return this;
        }

        public a_2 B(String destinationPath) {
            this.destinationPath = destinationPath;
            return this;
        }

        public a_2 a(com.a.a.a_2 callback) {
            this.callback = callback;
            return this;
        }

        public a_2 F(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public a_2 H(int allowedNetworkTypes) {
            this.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        public a_2 G(long progressIntervalMs) {
            this.progressIntervalMs = progressIntervalMs;
            return this;
        }

        /**
         * A null map adds no header.
         */
        public a_2 d(Map<?, ?> extraHeaders) {
            if (extraHeaders != null) {
                for (Map.Entry<?, ?> entry : extraHeaders.entrySet()) {
                    headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            return this;
        }

        public f aO() {
            return new f(this);
        }
    }
}

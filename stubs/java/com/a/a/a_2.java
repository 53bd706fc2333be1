package com.a.a;

/**
 * Stand-in for the (obfuscated) download callback of coolerfall's Android-HttpDownloadManager
 * (not served by any registry). The downloader calls it on the main thread:
 * c(id, totalBytes) = onStart (response received; -1 when the size is unknown),
 * C(id) = onRetry, a(id, bytesWritten, totalBytes) = onProgress,
 * c(id, filePath) = onSuccess, b(id, statusCode, errMsg) = onFailure.
 */
public abstract class a_2 {

    public void c(int downloadId, long totalBytes) {
    }

    public void C(int downloadId) {
    }

    public void a(int downloadId, long bytesWritten, long totalBytes) {
    }

    public void c(int downloadId, String filePath) {
    }

    public void b(int downloadId, int statusCode, String errMsg) {
    }
}

package com.evrovex.aikan.utils;

/**
 * HTTP helpers of the reporting code.
 */
public class HttpUtils {

    /**
     * The answer to a report: onSuccess for HTTP 200, onError for any other status.
     */
    public interface ResponseCallback {
        void onSuccess();

        void onError();
    }
}

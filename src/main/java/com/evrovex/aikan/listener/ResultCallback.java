/*
 * Callback that receives a result string together with a download path.
 */
package com.evrovex.aikan.listener;

public interface ResultCallback {

    void onResult(String result, String downloadPath);
}

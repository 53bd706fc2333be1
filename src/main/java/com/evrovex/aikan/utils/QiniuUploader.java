/*
 * Uploads files through one lazily created Qiniu UploadManager and turns its completion report
 * into a success or failure callback. getUploadManager builds the shared manager under a lock on
 * the class, checking twice. upload reuses that manager for every file.
 */
package com.evrovex.aikan.utils;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

public class QiniuUploader {

    private static UploadManager uploadManager;

    public static UploadManager getUploadManager() {
        if (uploadManager == null) {
            synchronized (QiniuUploader.class) {
                if (uploadManager == null) {
                    // 设置分块上传时，每片的大小
                    int blockSize = 256 * 1024;
                    Configuration config = new Configuration.Builder()
                            .chunkSize(blockSize)
                            .putThreshhold(blockSize * 2)
                            .connectTimeout(10)
                            .responseTimeout(60)
                            .zone(Zone.zone0)
                            .build();
                    uploadManager = new UploadManager(config);
                }
            }
        }
        return uploadManager;
    }

    public static void upload(File file, String saveKey, String token, final UploadCallback callback) {
        // The trailing null passes no upload options. When a response reports OK, the callback
        // receives the key; any other outcome calls onFailure without details.
        getUploadManager().put(file, saveKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    callback.onSuccess(key);
                } else {
                    callback.onFailure();
                }
            }
        }, null);
    }

    public interface UploadCallback {
        void onSuccess(String key);

        void onFailure();
    }

}

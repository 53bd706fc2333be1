/*
 * Sends playback error reports to a fixed endpoint. reportPlaybackError packs the error fields
 * into a JSONObject and hands it to sendReport. sendReport adds user, device, channel, version and
 * environment fields plus a time-based sign. It then Base64-encodes the JSON, inserts three random
 * lowercase letters at fixed offsets, and posts the text asynchronously with OkHttp. The optional
 * callback runs on OkHttp's callback thread: onSuccess for status 200, onError for any other
 * status, and nothing when no response arrives.
 */
package com.evrovex.aikan.utils;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.evrovex.aikan.MyApp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.input.BoundedInputStream;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ReportSender {

    public static List<String> pendingReports = new ArrayList<>();

    private static void sendReport(JSONObject json, String virUrl, HttpUtils.ResponseCallback callback) {
        // A failure while adding any field is caught here, so the report is still sent with the
        // fields added before it.
        try {
            json.put("userId", PreferenceUtils.getUserId());
            json.put("userAge", "");
            json.put("userSex", PreferenceUtils.get("user_sex", ""));
            json.put("imei", CommonUtils.getDeviceHash());
            json.put("ime2", DeviceIdUtils.getDeviceId());
            json.put("ps", DeviceInfo.getDeviceStatus());
            json.put("area", CommonUtils.getCity());
            json.put("channel", CommonUtils.getUmengChannel());
            json.put("device", CommonUtils.getDeviceModelName(MyApp.getInstance()));
            json.put("os", "android");
            json.put("pkgName", MyApp.getInstance().getPackageName());
            json.put("app", "lkysdq");
            // The sign input is a constant prefix followed by the current Unix time in seconds, so
            // the sign changes each second.
            String content = "YOUR_SIGN_SALT" + System.currentTimeMillis() / 1000L;
            json.put("sign", EncryptUtils.encode(content));
            json.put("version", CommonUtils.getVersionCode(MyApp.getInstance()) + "");
            json.put("emu", DeviceChecker.isEmulator(MyApp.getInstance()) ? 1 : 0);
            json.put("root", DeviceChecker.isRoot() ? 1 : 0);
            json.put("proxy", ProxyDetector.isProxyEnabled(MyApp.getInstance()) ? 1 : 0);
            json.put("phone", DeviceChecker.phone);
            json.put("wifi", CommonUtils.isWifiConnected(MyApp.getInstance()) ? 1 : 0);
            json.put("xy", "");
            json.put("xyts", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT wraps its output with newline characters, and these stay in the body.
        String bodyParam = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);
        StringBuilder sb = new StringBuilder(bodyParam);
        Random random = new Random();
        // The inserts happen in order, so each later offset counts the letters already added. The
        // three letters end up before the original characters at indices 0, 5 and 12.
        sb.insert(0, (char) (random.nextInt(26) + 97));
        sb.insert(6, (char) (random.nextInt(26) + 97));
        sb.insert(14, (char) (random.nextInt(26) + 97));
        String content = sb.toString();
        byte[] contentBytes = content.getBytes();

        ByteArrayInputStream stream = new ByteArrayInputStream(contentBytes);
        new BoundedInputStream(stream, contentBytes.length);

        okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
        Call call;

        // The body is the altered Base64 text, not the JSON object itself.
        RequestBody req = RequestBody.create(MediaType.parse("application/json"), content);

        Request request = new Request.Builder()
                .url(virUrl)
                .addHeader("lkos", "android")
                .addHeader("lkvnum", CommonUtils.getVersionCode(MyApp.getInstance()) + "")
                .post(req)
                .build();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //失败（服务器端没有返回）--不做处理
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Only exactly 200 counts as success, so a 204 or another 2xx status goes to
                // onError.
                if (response.code() == 200) {
                    if (callback != null) callback.onSuccess();
                } else {
                    if (callback != null) callback.onError();
                }
            }
        });
    }

    /**
     * 播放器报错
     */
    public static void reportPlaybackError(String videoId, String vss, String playUrl, String clickUrl, String actId,
                                           String franme, String language) {

        JSONObject json = new JSONObject();
        try {
            // The keys differ from the parameter names: clickUrl is sent as cate, actId as vname,
            // franme as errMsg and language as from.
            json.put("vid", videoId);
            json.put("seg", vss);
            json.put("playUrl", playUrl);
            json.put("cate", clickUrl);
            json.put("vname", actId);
            json.put("errMsg", franme);
            json.put("from", language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is null, so the outcome of this report is never seen by callers.
        sendReport(json, "http://ubv.videoreport.example/ubv/col/seg.do", null);
    }
}

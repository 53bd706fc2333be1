package com.evrovex.aikan.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app that a promo, an ad or a web page offers, one at a time in the background,
 * into the app's download folder, then opens the installer for it.
 */
public class WebViewDownloadService extends IntentService {

    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_URL = "url";

    public WebViewDownloadService() {
        super("WebViewDownloadService");
    }

    /**
     * name is the file name to save under; empty takes the last part of the address.
     */
    public static void download(Context context, String name, String url) {
        // An empty url starts nothing and shows no toast.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Shown on the caller's thread; the service's later toasts go through showToastOnUiThread
        // because onHandleIntent runs on a worker thread.
        ToastUtils.showToast("开始下载");
        Intent intent = new Intent(context, WebViewDownloadService.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        String name = intent.getStringExtra(EXTRA_NAME);
        // With no name given, a path ending in /files/app gives "app"; an address with no path
        // gives none, hence the fallback below.
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "download.apk";
        }
        // Added to caller-given names too, so the saved file always ends in .apk.
        if (!name.endsWith(".apk")) {
            name = name + ".apk";
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, name);
        Request request = new Request.Builder().url(url).build();
        // IntentService handles one intent at a time, so further downloads wait; execute() blocks
        // this worker thread. The response is closed on every path.
        try (Response response = AppConfig.getDownloaderConfig().build().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                ToastUtils.showToastOnUiThread("下载失败");
                return;
            }
            // Made only after a successful response; a file with the same name is overwritten.
            dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            // Any failure, including one midway through writing, ends here without the installer;
            // a partly written file stays on disk.
            e.printStackTrace();
            ToastUtils.showToastOnUiThread("下载失败");
            return;
        }
        ToastUtils.showToastOnUiThread("下载完成");
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed to start an activity from a service, which has no task of its own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}

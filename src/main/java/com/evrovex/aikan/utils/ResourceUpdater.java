package com.evrovex.aikan.utils;

import android.text.TextUtils;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.constants.AppConstants;
import com.evrovex.aikan.entity.ConfigEntity;
import com.qihoo360.replugin.RePlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps the parser's resources up to date from the config (center/key.do): the JS bundle from
 * js.jsurl, saved as AppConstants.JS_BUNDLE_FILE in the files dir and put in MyApp.jsBundle where
 * JsParser reads it, and the plugin "com.letv.dex" from jdkinfo.jsurl, installed with RePlugin.
 * A download whose MD5 differs from the config's mdfive is dropped.
 */
public class ResourceUpdater {
    static final String DEX_PLUGIN = "com.letv.dex";

    private static final AtomicBoolean jsUpdating = new AtomicBoolean();
    private static final AtomicBoolean dexUpdating = new AtomicBoolean();

    public static void updateJsBundle() {
        update(jsUpdating, config -> {
            if (config.js != null && !TextUtils.isEmpty(config.js.jsurl)) {
                byte[] bundle = download(config.js.jsurl, config.js.mdfive);
                if (bundle != null) {
                    String text = new String(bundle, "UTF-8");
                    FileUtils.writeFile(new File(MyApp.getInstance().getFilesDir(),
                            AppConstants.JS_BUNDLE_FILE), text);
                    MyApp.jsBundle = text;
                }
            }
        });
    }

    public static void updateDexPlugin() {
        update(dexUpdating, config -> {
            if (config.jdkinfo != null && !TextUtils.isEmpty(config.jdkinfo.jsurl)) {
                byte[] plugin = download(config.jdkinfo.jsurl, config.jdkinfo.mdfive);
                if (plugin != null) {
                    File file = new File(MyApp.getInstance().getFilesDir(), DEX_PLUGIN + ".apk");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(plugin);
                    } finally {
                        out.close();
                    }
                    RePlugin.install(file.getAbsolutePath());
                }
            }
        });
    }

    /**
     * Unless this resource is being updated already, fetches the config and hands it to the
     * update; the flag is cleared when that ends or the request fails.
     */
    private static void update(final AtomicBoolean updating, final Update update) {
        if (!updating.compareAndSet(false, true)) {
            return;
        }
        ApiFactory.getHomeApi().getConfigKeys()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ConfigEntity>() {
                    @Override
                    public void call(ConfigEntity config) {
                        try {
                            if (config != null) {
                                update.from(config);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            updating.set(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        updating.set(false);
                    }
                });
    }

    private interface Update {
        void from(ConfigEntity config) throws IOException;
    }

    /**
     * The body of url, or null when the request fails or the MD5 does not match md5 (when given).
     */
    private static byte[] download(String url, String md5) throws IOException {
        Response response = AppConfig.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                return null;
            }
            byte[] body = response.body().bytes();
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(CommonUtils.md5Hex(body))) {
                LogUtils.e("ResourceUpdater: MD5 mismatch for " + url);
                return null;
            }
            return body;
        } finally {
            response.close();
        }
    }
}

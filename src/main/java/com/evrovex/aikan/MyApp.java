package com.evrovex.aikan;

import android.app.Application;
import android.os.Environment;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evrovex.aikan.constants.AppConstants;
import com.evrovex.aikan.listener.LocationReceiver;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.FileUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

/**
 * The application: the shared Context, the download and music folders, the JS bundle text for
 * the parser and the SDK set-ups.
 */
public class MyApp extends Application {

    private static MyApp instance;

    /**
     * The download root, ending in "/".
     */
    public static String downloadDir;

    /**
     * The second download directory (the app's own external files dir), ending in "/".
     */
    public static String versionName;

    /**
     * Non-blank when the second download directories exist, so both are scanned.
     */
    public static String channelId;

    /**
     * The music directory beside versionName, ending in "/".
     */
    public static String buildFlavor;

    /**
     * The music directory beside downloadDir, ending in "/".
     */
    public static String musicDownloadDir;

    /**
     * The JS bundle text that JsParser evaluates; empty until a bundle has been saved.
     * PreferenceUtils.getUserId() holds the real user id.
     */
    public static String userId;

    /**
     * The time of the last location fix, written by LocationReceiver.
     */
    public static String userName;

    /**
     * The root of the external storage, without a trailing separator.
     */
    public static String externalStorageRoot;

    private LocationClient mLocationClient;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initDirs();
        userId = FileUtils.readFile(new File(getFilesDir(), AppConstants.JS_BUNDLE_FILE));
        initUmeng();
        initLocation();
    }

    private void initDirs() {
        externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        downloadDir = externalStorageRoot + "/aikan/download/";
        musicDownloadDir = externalStorageRoot + "/aikan/music/";
        FileUtils.makeDirectory(downloadDir);
        FileUtils.makeDirectory(musicDownloadDir);

        String appFiles = FileUtils.getAppFilesDirectory();
        versionName = appFiles + "/download/";
        buildFlavor = appFiles + "/music/";
        channelId = new File(versionName).exists() || new File(buildFlavor).exists() ? "1" : "";
    }

    private void initUmeng() {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this,
                AppConstants.UMENG_APP_KEY, CommonUtils.getUmengChannel()));
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                PreferenceUtils.put("device_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        UMShareAPI.get(this);
    }

    /**
     * LocationReceiver stores the city and province that the request signing sends.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new LocationReceiver());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
}

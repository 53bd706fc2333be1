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
    public static String appDownloadDir;

    /**
     * Non-blank when the second download directories exist, so both are scanned.
     */
    public static String appDirsFlag;

    /**
     * The music directory beside appDownloadDir, ending in "/".
     */
    public static String appMusicDownloadDir;

    /**
     * The music directory beside downloadDir, ending in "/".
     */
    public static String musicDownloadDir;

    /**
     * The JS bundle text that JsParser evaluates; empty until a bundle has been saved.
     */
    public static String jsBundle;

    /**
     * The time of the last location fix, written by LocationReceiver.
     */
    public static String lastLocationTime;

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
        // Set first, so code run during the steps below, such as AdSdkManager.getAdManager, can
        // already get the application.
        instance = this;
        initDirs();
        // Read once per process start, after the directories are set up.
        jsBundle = FileUtils.readFile(new File(getFilesDir(), AppConstants.JS_BUNDLE_FILE));
        initUmeng();
        initLocation();
    }

    private void initDirs() {
        externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        downloadDir = externalStorageRoot + "/aikan/download/";
        musicDownloadDir = externalStorageRoot + "/aikan/music/";
        // Only the two root folders are created here; the app-files folders below are only
        // checked.
        FileUtils.makeDirectory(downloadDir);
        FileUtils.makeDirectory(musicDownloadDir);

        String appFiles = FileUtils.getAppFilesDirectory();
        appDownloadDir = appFiles + "/download/";
        appMusicDownloadDir = appFiles + "/music/";
        // The flag is worked out once at start, so folders created later are not seen until the
        // next launch.
        appDirsFlag = new File(appDownloadDir).exists() || new File(appMusicDownloadDir).exists() ? "1" : "";
    }

    private void initUmeng() {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this,
                AppConstants.UMENG_APP_KEY, CommonUtils.getUmengChannel()));
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Only a successful registration writes device_token, so a failure leaves any
                // earlier token in place.
                PreferenceUtils.put("device_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // Called for its side effect of setting up the share SDK with the application; the result
        // is not kept.
        UMShareAPI.get(this);
    }

    /**
     * LocationReceiver stores the city and province that the request signing sends.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new LocationReceiver());
        LocationClientOption option = new LocationClientOption();
        // Without address data the fixes carry no city or province for LocationReceiver to store.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
}

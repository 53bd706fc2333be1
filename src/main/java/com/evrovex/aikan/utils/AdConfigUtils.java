package com.evrovex.aikan.utils;

import android.text.TextUtils;

import com.evrovex.aikan.MyApp;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * The TT (bytedance) app id and code ids of each ad position. Each comes from the online config
 * under its key, or is the placeholder default while the config has no value for it.
 */
public class AdConfigUtils {

    public static String getAdAppId() {
        // The app id goes through the same fallback as the code ids.
        return getConfig("tt_app_id", "YOUR_TT_APP_ID");
    }

    /** 开屏 */
    public static String getAdSplashId() {
        return getConfig("tt_splash", "YOUR_TT_SPLASH_CODE_ID");
    }

    /** 插屏 */
    public static String getAdChapingId() {
        return getConfig("tt_chaping", "YOUR_TT_CHAPING_CODE_ID");
    }

    /** 启动页信息流 */
    public static String getAdHomeStartUpId() {
        return getConfig("tt_home_start_up", "YOUR_TT_HOME_START_UP_CODE_ID");
    }

    /** 首页退屏信息流 */
    public static String getAdTuipingId() {
        return getConfig("tt_tuiping", "YOUR_TT_TUIPING_CODE_ID");
    }

    /** 视频前贴 */
    public static String getAdVideoQiantieId() {
        return getConfig("tt_video_qiantie", "YOUR_TT_VIDEO_QIANTIE_CODE_ID");
    }

    /** 视频详情 */
    public static String getAdVideoDetailId() {
        return getConfig("tt_video_detail", "YOUR_TT_VIDEO_DETAIL_CODE_ID");
    }

    /** 搜索页 banner */
    public static String getAdSearchBannerId() {
        return getConfig("tt_search_banner", "YOUR_TT_SEARCH_BANNER_CODE_ID");
    }

    /** 激励视频 */
    public static String getAdRewardVideoId() {
        return getConfig("tt_reward_video", "YOUR_TT_REWARD_VIDEO_CODE_ID");
    }

    /**
     * An empty value counts as unset, so a key configured as "" also falls back to the default.
     */
    private static String getConfig(String key, String defaultValue) {
        String value = OnlineConfigAgent.getInstance().getConfigParams(MyApp.getInstance(), key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}

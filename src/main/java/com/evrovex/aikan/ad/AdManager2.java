package com.evrovex.aikan.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.entity.AdSizeEntity;
import com.evrovex.aikan.utils.AdConfigUtils;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.StatisticsReporter;
import com.evrovex.aikan.widget.dialog.ChapingDialog;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Chooses an ad platform per position, serves ads preloaded into static lists and falls back along
 * leku, qq, baidu, then AdManager's fallback until one yields an ad.
 */
public class AdManager2 {

    private static List<AdItem> nativeHomeBackAds;
    private static List<AdItem> videoPreRollAds;
    private static List<AdItem> videoDetailAds;
    private static List<AdItem> nativeStartUpAds;
    private static List<AdItem> nativeBannerAds;
    private static List<AdItem> nativeListAds;
    private static List<AdItem> homeCardAds;

    private static List<AdItem> ttFeedDetailAds;
    private static List<AdItem> ttFeedVideoAds;
    private static List<AdItem> ttFeedHomeAds;
    private static List<AdItem> ttFeedStartAds;
    private static List<AdItem> interstitialAds;
    private static List<AdItem> baiduFeedAds;
    private static List<AdItem> baiduListAds;

    /**
     * One rotation index shared by every list, so a call on one list moves where the next call on
     * another list starts.
     */
    private static int adRotateIndex = 0;
    /**
     * Number of ads asked for in each GDT native or express request.
     */
    private static int adLoadCount = 10;

    /**
     * Each pair holds an app id at index 0 and a position id at index 1. getGdtSplashParams fills
     * it with the pair that was not picked, which a retry then loads.
     */
    public static String[] nativeStartUpIds = new String[2];
    public static String[] nativeHomeBackIds = new String[2];
    public static String[] nativeListIds = new String[2];
    public static String[] feedIds = new String[2];
    public static String[] videoPreRollIds = new String[2];
    public static String[] videoDetailIds = new String[2];
    public static String[] interstitialIds = new String[2];
    public static String[] nativeBannerIds = new String[2];
    public static String[] homeCardIds = new String[2];

    /**
     * The pair picked for the first interstitial attempt. Click and exposure reports read index 1
     * from here, even when the shown ad came from the retry pair.
     */
    static String[] interstitialResolvedIds = new String[2];

    /**
     * Replaces every list with a new empty one. A load still running from an earlier fetch fills
     * the list object it was given, not the new one.
     */
    private static void initAdLists() {
        nativeHomeBackAds = new ArrayList<>();
        videoPreRollAds = new ArrayList<>();
        videoDetailAds = new ArrayList<>();
        nativeStartUpAds = new ArrayList<>();
        nativeBannerAds = new ArrayList<>();
        nativeListAds = new ArrayList<>();
        homeCardAds = new ArrayList<>();

        ttFeedDetailAds = new ArrayList<>();
        ttFeedVideoAds = new ArrayList<>();
        ttFeedHomeAds = new ArrayList<>();

        ttFeedStartAds = new ArrayList<>();
        interstitialAds = new ArrayList<>();
        baiduListAds = new ArrayList<>();
        baiduFeedAds = new ArrayList<>();
    }


    /**
     * Does nothing unless the leku switch is on. Each loader returns before any ad arrives, so the
     * lists stay empty until their callbacks run.
     */
    public static void fetchAd() {
        if (!isLekuAdEnabled()) {
            return;
        }
        initAdLists();
        loadHomeBackAd();
        loadVideoPreRollAd();
        loadVideoDetailAd();
        loadStartUpAd();
        loadNativeBannerAd();
        loadHomeCardAd();

        loadTtDetailFeedAd();
        loadTtHomeFeedAd();
        loadTtVideoFeedAd();
        loadTtStartUpFeedAd();

    }

    private static void loadHomeCardAd() {
        loadGdtExpressAd(homeCardAds, "mb_gdt_home_card", "YOUR_GDT_HOME_CARD_POS_ID", "hc", false, homeCardIds);
    }

    private static void loadNativeBannerAd() {
        loadGdtNativeAd(nativeBannerAds, "gdt_native_banner", "YOUR_GDT_NATIVE_BANNER_POS_ID", false, nativeBannerIds);
    }

    private static void loadStartUpAd() {
        loadGdtNativeAd(nativeStartUpAds, "gdt_native_home_start_up", "YOUR_GDT_START_UP_POS_ID", false, nativeStartUpIds);
    }

    private static void loadHomeBackAd() {
        loadGdtNativeAd(nativeHomeBackAds, "gdt_native_home_back", "YOUR_GDT_HOME_BACK_POS_ID", false, nativeHomeBackIds);
    }

    private static void loadVideoPreRollAd() {
        loadGdtExpressAd(videoPreRollAds, "mb_gdt_video_qiantie", "YOUR_GDT_VIDEO_PRE_ROLL_POS_ID", "vqt", false, videoPreRollIds);
    }

    private static void loadVideoDetailAd() {
        loadGdtExpressAd(videoDetailAds, "mb_gdt_video_detail", "YOUR_GDT_VIDEO_DETAIL_POS_ID", "vs", false, videoDetailIds);
    }

    private static void loadTtStartUpFeedAd() {
        loadTtFeedAd(ttFeedStartAds, AdConfigUtils.getAdHomeStartUpId());
    }

    private static void loadTtHomeFeedAd() {
        loadTtFeedAd(ttFeedHomeAds, AdConfigUtils.getAdTuipingId());
    }

    private static void loadTtVideoFeedAd() {
        loadTtFeedAd(ttFeedVideoAds, AdConfigUtils.getAdVideoQiantieId());
    }

    private static void loadTtDetailFeedAd() {
        loadTtFeedAd(ttFeedDetailAds, AdConfigUtils.getAdVideoDetailId());
    }

    public interface AdLoadCallback {
        void onAdLoaded(AdItem adItem);

        void onAdFailed();
    }

    /**
     * Loads an ad for the given position from the platform picked for it.
     */
    public static void loadAd(int position, final AdLoadCallback callback) {

        // The callback may be null only on this path. Every later path calls it without a null
        // check.
        if (!isLekuAdEnabled()) {
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        // Order of fallback: leku, then qq, then baidu, then AdManager's fallback. An unknown
        // platform name goes straight to the fallback.
        String adName = pickAdPlatform(position);
        if ("leku".equals(adName)) {
            loadLekuAd(position, callback);
        } else if ("qq".equals(adName)) {
            loadQqAd(position, callback);
        } else if ("baidu".equals(adName)) {
            loadBaiduAd(position, callback);
        } else {
            loadFallbackAd(position, callback);
        }
    }


    /**
     * If the leku source fails, the qq lists are tried next.
     */
    private static void loadLekuAd(final int position, final AdLoadCallback callback) {
        AdManager.loadAd(position, new AdManager.AdCallback() {
            @Override
            public void onAdFailed() {
                loadQqAd(position, callback);
            }

            @Override
            public void onAdLoaded(AdItem adItem) {
                callback.onAdLoaded(adItem);
            }
        });
    }

    /**
     * Serves the next preloaded GDT ad for the position. An unlisted position, or a list with
     * nothing loaded, moves on to the baidu step.
     */
    private static void loadQqAd(final int position, AdManager2.AdLoadCallback callback) {
        List<AdItem> adItems = new ArrayList<>();
        switch (position) {
            case 2:
                adItems = nativeHomeBackAds;
                break;
            case 6:
                adItems = videoPreRollAds;
                break;
            case 3:
                adItems = videoDetailAds;
                break;
            case 9:
                adItems = nativeListAds;
                break;
            case 7:
                adItems = nativeStartUpAds;
                break;
            case 13:
                adItems = nativeBannerAds;
                break;
            case 14:
                adItems = homeCardAds;
                break;
            default:
                break;
        }

        // The list is checked only at call time, so an ad still loading counts as absent.
        if (CollectionUtils.isNotEmpty(adItems)) {
            callback.onAdLoaded(nextAd(adItems));
        } else {
            loadBaiduAd(position, callback);
        }
    }

    /**
     * On the first attempt the ids come from the online config. On the retry they come from
     * params, which that first call filled with the other pair.
     */
    private static void loadGdtNativeAd(final List<AdItem> adItems, final String key, final String fallbackPosId, final boolean isRetry, final String[] params) {

        String result[] = new String[2];
        if (!isRetry) {
            result = getGdtSplashParams(key, fallbackPosId, params);
        }
        final String posId = !isRetry ? result[1] : params[1];
        NativeAD nativeAD = new NativeAD(MyApp.getInstance(),
                !isRetry ? result[0] : params[0],
                posId,
                new NativeAD.NativeAdListener() {
                    @Override
                    public void onADLoaded(List<NativeADDataRef> list) {
                        // An empty result leaves the ads already held in place instead of clearing
                        // them.
                        if (CollectionUtils.isNotEmpty(list)) {
                            adItems.clear();
                            for (int i = 0; i < list.size(); i++) {
                                AdItem adItem = new AdItem(AdItem.TYPE_GDT, list.get(i), null, null, null);
                                adItems.add(adItem);
                            }
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // Only one retry. If the alternate pair also returns no ad, the list keeps
                        // what it had.
                        if (!isRetry) {
                            LogUtils.e("fetchGDTAd==>no_ad==retry==>" + posId);
                            MobclickAgent.onEvent(MyApp.getInstance(), "gdt_ad_retry_count", "\u539f\u751f\u81ea\u6e32\u67d3" + posId);
                            // retry once with the alternate ids
                            loadGdtNativeAd(adItems, key, fallbackPosId, true, params);
                        }
                    }

                    @Override
                    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                    }

                    @Override
                    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                    }
                });
        nativeAD.loadAD(adLoadCount);
    }

    /**
     * Unlike the GDT loaders, this clears the list even when the result is empty. Items are tagged
     * TYPE_BAIDU, and loadBaiduAd serves these lists.
     */
    private static void loadTtFeedAd(final List<AdItem> adItems, String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(10)
                .build();

        AdSdkManager.getAdManager().createAdNative(MyApp.getInstance())
                .loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // A failed load only logs. The list keeps any ads loaded earlier.
                        Log.e("AdManager", s);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        adItems.clear();
                        for (int i = 0; i < list.size(); i++) {
                            AdItem adItem = new AdItem(AdItem.TYPE_BAIDU, null, list.get(i), null, null);
                            adItems.add(adItem);
                        }
                    }
                });
    }

    /**
     * Moves the shared index forward before reading, wrapping to 0 once it would pass the end.
     * With size 3, index 0 gives 1, 1 gives 2, and 2 gives 0. Size 1 always gives 0. The reset
     * also keeps an index left from a longer list in range. Returns null only for an empty list.
     */
    private static AdItem nextAd(List<AdItem> adItems) {
        AdItem adItem = null;
        if (CollectionUtils.isNotEmpty(adItems)) {
            if (adRotateIndex + 1 >= adItems.size()) {
                adRotateIndex = 0;
            } else {
                adRotateIndex++;
            }
            adItem = adItems.get(adRotateIndex);
        }
        return adItem;
    }

    /**
     * Serves preloaded feed or interstitial items for the position. An unlisted position or an
     * empty list ends at AdManager's fallback.
     */
    private static void loadBaiduAd(int position, AdLoadCallback callback) {
        List<AdItem> adItems = new ArrayList<>();
        switch (position) {
            case 2:
                adItems = ttFeedHomeAds;
                break;
            case 3:
                adItems = ttFeedDetailAds;
                break;
            case 6:
                adItems = ttFeedVideoAds;
                break;
            case 7:
                adItems = ttFeedStartAds;
                break;
            case 8:
                adItems = baiduFeedAds;
                break;
            case 9:
                adItems = baiduListAds;
                break;
            case 13:
                adItems = interstitialAds;
                break;
            default:
                break;
        }

        if (CollectionUtils.isNotEmpty(adItems)) {
            callback.onAdLoaded(nextAd(adItems));
        } else {
            loadFallbackAd(position, callback);
        }
    }

    /**
     * Last step of the chain. The caller learns of failure only when this fallback fails too.
     */
    private static void loadFallbackAd(int position, AdLoadCallback callback) {
        AdManager.loadFallbackAd(position, new AdManager.AdCallback() {
            @Override
            public void onAdFailed() {
                callback.onAdFailed();
            }

            @Override
            public void onAdLoaded(AdItem adItem) {
                callback.onAdLoaded(adItem);
            }
        });
    }

    /**
     * Unlike loadAd, this does not check the leku switch here. Any platform name other than the
     * three handled shows nothing.
     */
    public static void showPopupAd(final Activity activity) {
        String adPlatform = pickAdPlatform(9);
        if ("leku".equals(adPlatform)) {
            // Failure chain: leku, then GDT interstitial, its one retry, then the TT interaction
            // ad, and finally AdManager's fallback dialog.
            AdManager.loadAd(9, new AdManager.AdCallback() {
                @Override
                public void onAdFailed() {
                    showGdtInterstitialAd(activity, false);
                }

                @Override
                public void onAdLoaded(AdItem adItem) {
                    showAdDialog(activity, adItem);
                }
            });
        } else if ("qq".equals(adPlatform)) {
            showGdtInterstitialAd(activity, false);
        } else if ("baidu".equals(adPlatform)) {
            showTtInteractionAd(activity);
        }
    }

    /**
     * The end of the popup chain. A failure here shows nothing.
     */
    private static void showLekuPopupFallback(final Activity activity) {
        AdManager.loadFallbackAd(9, new AdManager.AdCallback() {
            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdLoaded(AdItem adItem) {
                showAdDialog(activity, adItem);
            }
        });
    }

    private static void showAdDialog(Activity activity, AdItem adItem) {
        ChapingDialog chapingDialog = new ChapingDialog(activity, adItem);
        // The close listener is set before show, so the dialog can be closed from its first frame.
        chapingDialog.setOnCloseListener(AdDialogCloseListener.createCloseListener(chapingDialog));
        // A dialog shown on a finishing activity has no valid window, so it is skipped. Setting
        // cancelable afterwards has no effect when it was skipped.
        if (!activity.isFinishing()) {
            chapingDialog.show();
        }
        chapingDialog.setCancelable(true);
    }

    static void dismissAdDialog(ChapingDialog dialog) {
        dialog.dismiss();
    }

    private static void showTtInteractionAd(final Activity activity) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfigUtils.getAdChapingId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(700, 600)
                .build();
        AdSdkManager.getAdManager()
                .createAdNative(activity)
                .loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // Any load error for the interaction ad falls through to the leku fallback
                        // dialog.
                        showLekuPopupFallback(activity);
                    }

                    @Override
                    public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                        ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                // Same preference key as the GDT click handlers, so the stored
                                // time is the latest click on any platform.
                                PreferenceUtils.put("user_last_click_ad_time", System.currentTimeMillis());
                                StatisticsReporter.reportAdClick(
                                        "tt", "", "cp",
                                        AdConfigUtils.getAdChapingId(), "", "", "", false);
                            }

                            @Override
                            public void onAdShow() {
                                StatisticsReporter.reportAdExposure("tt", "", "cp", AdConfigUtils.getAdChapingId(), "", "", "");
                            }

                            @Override
                            public void onAdDismiss() {

                            }
                        });
                        ttInteractionAd.showInteractionAd(activity);
                    }
                });
    }

    /**
     * Call with isRetry false. Only that call resolves fresh ids and fills interstitialIds with
     * the alternate pair for the retry.
     */
    public static void showGdtInterstitialAd(final Activity activity, final boolean isRetry) {

        if (!isLekuAdEnabled()) {
            return;
        }
        if (!isRetry) {
            interstitialResolvedIds = getGdtSplashParams("gdt_chaping", "YOUR_GDT_INTERSTITIAL_POS_ID", interstitialIds);
        }
        final InterstitialAD interstitialAd = new InterstitialAD(activity, !isRetry ? interstitialResolvedIds[0] : interstitialIds[0],
                (!isRetry ? interstitialResolvedIds[1] : interstitialIds[1]));
        final String id = !isRetry ? interstitialResolvedIds[1] : interstitialIds[1];
        interstitialAd.setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onNoAD(AdError adError) {
                // The first no-ad answer retries once with the alternate ids. A second one hands
                // over to the TT interaction ad.
                if (!isRetry) {
                    MobclickAgent.onEvent(MyApp.getInstance(), "gdt_ad_retry_count", "\u63d2\u5c4f" + id);
                    // retry once with the alternate ids
                    showGdtInterstitialAd(activity, true);
                } else {
                    showTtInteractionAd(activity);
                }
            }

            @Override
            public void onADReceive() {
                // Shown as soon as it arrives, so the popup appears without any further step by
                // the caller.
                interstitialAd.show();
            }

            @Override
            public void onADClicked() {
                super.onADClicked();
                // The popup is closed on click, before the click time is stored and reported.
                interstitialAd.closePopupWindow();
                PreferenceUtils.put("user_last_click_ad_time", System.currentTimeMillis());
                StatisticsReporter.reportAdClick("gdt", "", "cp", interstitialResolvedIds[1], "", "", "", false);
            }

            @Override
            public void onADExposure() {
                super.onADExposure();
                StatisticsReporter.reportAdExposure("gdt", "", "cp", interstitialResolvedIds[1], "", "", "");
            }
        });
        interstitialAd.loadAD();
    }

    /**
     * Fills container with one TT banner. A null banner or banner view leaves the container
     * untouched.
     */
    public static void loadTtBannerAd(final Activity activity, final ViewGroup container, final String codeId) {
        AdSdkManager.getAdManager().createAdNative(activity)
                .loadBannerAd(
                        new AdSlot.Builder()
                                .setCodeId(codeId)
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(600, 150)
                                .build(),
                        new TTAdNative.BannerAdListener() {
                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onBannerAdLoad(final TTBannerAd ttBannerAd) {
                                if (ttBannerAd == null) {
                                    return;
                                }
                                View bannerView = ttBannerAd.getBannerView();
                                if (bannerView == null) {
                                    return;
                                }
                                // rotate the banner every 30 seconds
                                ttBannerAd.setSlideIntervalTime(30 * 1000);
                                // Old views are removed first, so repeated loads never stack
                                // banners in the container.
                                container.removeAllViews();
                                container.addView(bannerView);
                                ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int i) {
                                        StatisticsReporter.reportAdClick("tt", "", "sr", codeId, "", "", "", false);
                                    }

                                    @Override
                                    public void onAdShow(View view, int i) {
                                        StatisticsReporter.reportAdExposure("tt", "", "sr", codeId, "", "", "");
                                    }
                                });
                                // hide the container once the user dislikes the ad
                                ttBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                                    @Override
                                    public void onSelected(int i, String s) {
                                        container.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        });
    }

    /**
     * Picks the primary app/position ids from the online config by the configured chance
     * and stores the other pair into strParams for a retry.
     */
    public static String[] getGdtSplashParams(String mark, String defaultId, String[] strParams) {
        String[] result = new String[]{"YOUR_GDT_APP_ID", defaultId};
        String value = OnlineConfigAgent.getInstance().getConfigParams(MyApp.getInstance(), mark);
        LogUtils.e("====>getGdtSplashPara result[0]: id = " + value);
        String[] arr = value.split(";");
        if (arr.length >= 5) {
            String firstAppId = arr[0];
            String firstSplashID = arr[1];
            String secondAppID = arr[2];
            String secondSplashID = arr[3];
            // Unlike Integer.parseInt, this goes through CommonUtils, so its handling of a bad
            // number is CommonUtils' own.
            int chance = CommonUtils.parseInt(arr[4]);
            if ((int) (Math.random() * 10 + 1) <= chance) {
                result[0] = firstAppId;
                result[1] = firstSplashID;
                strParams[0] = secondAppID;
                strParams[1] = secondSplashID;
            } else {
                result[0] = secondAppID;
                result[1] = secondSplashID;
                strParams[0] = firstAppId;
                strParams[1] = firstSplashID;
            }
        }
        LogUtils.e("====>getGdtSplashPara result[0]:" + result[0] + " result[1]:" + result[1]);

        return result;
    }

    /**
     * Chooses the ad platform for a position by the weights stored in the ad size list.
     */
    public static String pickAdPlatform(int position) {
        List<AdSizeEntity.SizeListBean> adSizeList = getAdSizeList();
        if (CollectionUtils.isNotEmpty(adSizeList)) {
            for (int i = 0; i < adSizeList.size(); i++) {
                // Each stored position must be a numeric string, or Integer.parseInt throws
                // NumberFormatException.
                int index = Integer.parseInt(adSizeList.get(i).position);
                if (index == position) {
                    int ran = new Random().nextInt(100);
                    int last = 0;
                    List<AdSizeEntity.SizeListBean.AdsizeBean> adsize = adSizeList.get(i).adsize;
                    for (int j = 0; j < adsize.size(); j++) {
                        last += adsize.get(j).size;
                        if (ran < last) {
                            return adsize.get(j).name;
                        }
                    }
                }
            }
        }
        return "qq";
    }

    /**
     * Reads the weight list saved under "adSizeList". The result can be null when Gson parses
     * nothing, so callers check it with CollectionUtils.isNotEmpty.
     */
    public static List<AdSizeEntity.SizeListBean> getAdSizeList() {
        String json = (String) PreferenceUtils.get("adSizeList", "");
        List<AdSizeEntity.SizeListBean> list = new ArrayList<>();
        if (json != null) {
            Type type = new TypeToken<List<AdSizeEntity.SizeListBean>>() {
            }.getType();
            list = new Gson().fromJson(json, type);
            if (CollectionUtils.isNotEmpty(list)) {
            }
        }
        return list;
    }

    /**
     * Only the exact string "true" enables ads. A missing preference counts as off.
     */
    public static boolean isLekuAdEnabled() {
        return "true".equals(PreferenceUtils.get("total_leku_ad", "false"));
    }

    /**
     * Synchronized on the class, so express loads start one at a time. Their callbacks still run
     * later, outside the lock.
     */
    private static synchronized void loadGdtExpressAd(final List<AdItem> adItems, final String key, final String fallbackPosId,
                                                      final String position, final boolean isRetry, final String[] params) {
        String result[] = new String[2];
        if (!isRetry) {
            result = getGdtSplashParams(key, fallbackPosId, params);
        }
        final String posId = !isRetry ? result[1] : params[1];
        NativeExpressAD nativeExpressAD = new NativeExpressAD(MyApp.getInstance(),
                new ADSize(-1, -2),
                !isRetry ? result[0] : params[0],
                posId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        if (CollectionUtils.isNotEmpty(list)) {
                            adItems.clear();
                            for (int i = 0; i < list.size(); i++) {
                                AdItem adItem = new AdItem(AdItem.TYPE_GDT, null, null, null, list.get(i));
                                adItems.add(adItem);
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        PreferenceUtils.put("user_last_click_ad_time", System.currentTimeMillis());
                        // Reports the default position id passed in, not the one the ad was
                        // actually loaded from.
                        StatisticsReporter.reportAdClick("gdt", "", position, fallbackPosId, "", "", "", false);
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.e("express_no_ad==>retry");
                        // One retry only, with the pair stored in params by the first call.
                        if (!isRetry) {
                            MobclickAgent.onEvent(MyApp.getInstance(), "gdt_ad_retry_count", "\u539f\u751f\u6a21\u677f" + posId);
                            // retry once with the alternate ids
                            loadGdtExpressAd(adItems, key, fallbackPosId, position, true, params);
                        }
                    }
                });
        nativeExpressAD.loadAD(adLoadCount);
    }

    /**
     * Destroys only GDT express views. The lists keep their items, and TT feed and native items
     * are not touched.
     */
    public static void release() {
        destroyAds(nativeHomeBackAds);
        destroyAds(videoPreRollAds);
        destroyAds(videoDetailAds);
        destroyAds(nativeStartUpAds);
        destroyAds(nativeBannerAds);
        destroyAds(nativeListAds);
        destroyAds(homeCardAds);
    }

    private static void destroyAds(List<AdItem> adItems) {
        if (CollectionUtils.isNotEmpty(adItems)) {
            for (AdItem adItem : adItems) {
                if (adItem != null && adItem.gdtExpressView != null) {
                    adItem.gdtExpressView.destroy();
                }
            }
        }
    }
}

package com.evrovex.aikan.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.LekuAdEntity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.StatisticsReporter;
import com.evrovex.aikan.utils.WebViewDownloadService;
import com.evrovex.aikan.webView.WebViewActivity;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * One loaded ad of any source: a leku (first-party) entry, a GDT self-rendered or express ad, or
 * a TT feed ad (which AdManager2 tags TYPE_BAIDU). Exactly one of the four sources is set.
 */
public class AdItem {

    public static final int TYPE_LEKU = 0;
    public static final int TYPE_GDT = 1;
    public static final int TYPE_BAIDU = 2;

    /**
     * Leku click types: 1 opens the page in the app, 2 downloads the app at h5, 3 opens the page
     * in the browser.
     */
    public static final int CTYPE_DOWNLOAD = 2;
    public static final int CTYPE_BROWSER = 3;

    public int type;
    public NativeADDataRef gdtNativeAd;
    public TTFeedAd ttFeedAd;
    public LekuAdEntity.DetailBean lekuAd;
    public NativeExpressADView gdtExpressView;

    /** Exposure is reported once per item. */
    private boolean exposed;

    public AdItem(int type, NativeADDataRef gdtNativeAd, TTFeedAd ttFeedAd, LekuAdEntity.DetailBean lekuAd,
                  NativeExpressADView gdtExpressView) {
        this.type = type;
        this.gdtNativeAd = gdtNativeAd;
        this.ttFeedAd = ttFeedAd;
        this.lekuAd = lekuAd;
        this.gdtExpressView = gdtExpressView;
    }

    /**
     * "gdt" only for a GDT express ad, which renders itself; the other sources are drawn by the
     * caller from getImageUrl, getTitle and getDesc.
     */
    public String getPlatform() {
        // The express view is checked first, unlike the getters below, which check the leku entry
        // first.
        if (gdtExpressView != null) {
            return "gdt";
        } else if (gdtNativeAd != null) {
            return "gdt_native";
        } else if (ttFeedAd != null) {
            return "tt";
        }
        return "leku";
    }

    public NativeExpressADView getExpressView(int position) {
        return gdtExpressView;
    }

    public String getImageUrl() {
        if (lekuAd != null) {
            return lekuAd.pic;
        } else if (gdtNativeAd != null) {
            return gdtNativeAd.getImgUrl();
        } else if (ttFeedAd != null && CollectionUtils.isNotEmpty(ttFeedAd.getImageList())) {
            TTImage image = ttFeedAd.getImageList().get(0);
            return image.getImageUrl();
        }
        return "";
    }

    public String getTitle() {
        if (lekuAd != null) {
            return lekuAd.title;
        } else if (gdtNativeAd != null) {
            return gdtNativeAd.getTitle();
        } else if (ttFeedAd != null) {
            return ttFeedAd.getTitle();
        }
        return "";
    }

    /**
     * A leku entry has no description, so its title stands in.
     */
    public String getDesc() {
        if (lekuAd != null) {
            return lekuAd.title;
        } else if (gdtNativeAd != null) {
            return gdtNativeAd.getDesc();
        } else if (ttFeedAd != null) {
            return ttFeedAd.getDescription();
        }
        return "";
    }

    /**
     * Shows the "ad" mark over the ad.
     */
    public void setAdLogo(ImageView logoView) {
        if (logoView == null) {
            return;
        }
        logoView.setImageResource(R.drawable.ad_logo);
        logoView.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the exposure (once) and, unless exposureOnly, makes clickView and actionView (when
     * given) open the ad. With exposureOnly the owner calls handleClick itself, as a banner does.
     */
    public void bindClick(final Activity activity, View clickView, View actionView, final int position,
                          final boolean touched, boolean exposureOnly, final AdActionListener listener) {
        // The flag lives on the item, so binding it again, for example when a row is recycled,
        // reports nothing.
        if (!exposed) {
            exposed = true;
            reportExposure(clickView, position);
            if (listener != null) {
                listener.onExposure();
            }
        }
        // A TT ad returns before the exposureOnly check, so it ignores exposureOnly and never
        // reaches handleClick. clickView's parent must be a ViewGroup for the cast.
        if (ttFeedAd != null) {
            // The SDK takes the clicks of its own ads.
            ttFeedAd.registerViewForInteraction((ViewGroup) clickView.getParent(), clickView, new TTFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTFeedAd ad) {
                    onTtClick(position, touched, listener);
                }

                @Override
                public void onAdCreativeClick(View view, TTFeedAd ad) {
                    // A click on the creative and a click on the ad are reported the same way.
                    onTtClick(position, touched, listener);
                }

                @Override
                public void onAdShow(TTFeedAd ad) {
                }
            });
            return;
        }
        if (exposureOnly) {
            return;
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(activity, v, position, touched);
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
        // Both views share one listener, so either tap does the same thing.
        clickView.setOnClickListener(clickListener);
        if (actionView != null) {
            actionView.setOnClickListener(clickListener);
        }
    }

    /**
     * Opens the ad and reports the click; the click time is kept under user_last_click_ad_time.
     */
    public void handleClick(Activity activity, View view, int position, boolean touched) {
        // The time is written for every source, even when nothing opens afterwards (an empty h5,
        // an express or TT ad).
        PreferenceUtils.put("user_last_click_ad_time", System.currentTimeMillis());
        if (lekuAd != null) {
            // The click is reported before opening, so it is counted even when h5 is empty.
            AdManager.reportAdBehavior(lekuAd, position, AdManager.BEHAVIOR_CLICK);
            openLekuAd(activity);
        } else if (gdtNativeAd != null) {
            // The GDT SDK opens its own ad; our report goes separately.
            gdtNativeAd.onClicked(view);
            StatisticsReporter.reportAdClick("gdt", "", getPositionCode(position), "", "", "", "", touched);
        }
    }

    private void openLekuAd(Activity activity) {
        if (TextUtils.isEmpty(lekuAd.h5)) {
            return;
        }
        // Type 1 and any unknown type open inside the app.
        switch (lekuAd.ctype) {
            case CTYPE_DOWNLOAD:
                WebViewDownloadService.download(activity, lekuAd.title, lekuAd.h5);
                break;
            case CTYPE_BROWSER:
                CommonUtils.openBrowser(activity, lekuAd.h5);
                break;
            default:
                WebViewActivity.start(activity, lekuAd.h5);
                break;
        }
    }

    private void onTtClick(int position, boolean touched, AdActionListener listener) {
        PreferenceUtils.put("user_last_click_ad_time", System.currentTimeMillis());
        // The SDK opens TT ads itself, so this only records and reports the click.
        StatisticsReporter.reportAdClick("tt", "", getPositionCode(position), "", "", "", "", touched);
        if (listener != null) {
            listener.onClick();
        }
    }

    private void reportExposure(View view, int position) {
        // A GDT express ad matches no branch, so no exposure is reported for it here.
        if (lekuAd != null) {
            AdManager.reportAdBehavior(lekuAd, position, AdManager.BEHAVIOR_SHOW);
        } else if (gdtNativeAd != null) {
            gdtNativeAd.onExposured(view);
            StatisticsReporter.reportAdExposure("gdt", "", getPositionCode(position), "", "", "", "");
        } else if (ttFeedAd != null) {
            StatisticsReporter.reportAdExposure("tt", "", getPositionCode(position), "", "", "", "");
        }
    }

    /**
     * The position codes of the reports: kp splash, vs detail, vqt pre-roll, cp pop-up, hb home
     * banner, hc home card; other positions report their number.
     */
    static String getPositionCode(int position) {
        // For example, position 2 reports "2".
        switch (position) {
            case 1:
                return "kp";
            case 3:
                return "vs";
            case 6:
                return "vqt";
            case 9:
                return "cp";
            case 13:
                return "hb";
            case 14:
                return "hc";
            default:
                return String.valueOf(position);
        }
    }

    public interface AdActionListener {
        void onExposure();

        void onClick();
    }
}

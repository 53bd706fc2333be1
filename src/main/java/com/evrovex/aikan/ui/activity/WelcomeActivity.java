/*
 * Splash screen that shows one ad, then opens HomeTabActivity and finishes. After a network and
 * enablement check, initData picks a platform. The providers fall back in a chain: AdManager items
 * fail over to SplashAD, which gets one retry with the alternate ids before handing over to
 * TTAdNative. TTAdNative errors and timeouts try AdManager's fallback item, and if that also fails
 * the screen jumps home. mResumed works as a handshake between ad completion and onResume, so the
 * jump waits until the activity is in the foreground. mAdClicked holds back timed jumps while the
 * user is away in an ad.
 */
package com.evrovex.aikan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdItem;
import com.evrovex.aikan.ad.AdManager;
import com.evrovex.aikan.ad.AdManager2;
import com.evrovex.aikan.ad.AdSdkManager;
import com.evrovex.aikan.utils.AdConfigUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.utils.FormatUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.StatisticsReporter;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class WelcomeActivity extends SwipeBackActivity {

    @BindView(R.id.v_skip) View mSkipV;
    @BindView(R.id.splash_image) ImageView mSplashImage;
    @BindView(R.id.skip_bg) RelativeLayout mSkipBg;
    @BindView(R.id.version) TextView mVersionText;
    @BindView(R.id.splashcontainer) RelativeLayout mContainer;
    @BindView(R.id.ad_logo) ImageView mAdLogo;
    @BindView(R.id.lekuposter) ImageView mLekuPoster;
    @BindView(R.id.ad_countdown) TextView mTextCountDown;

    private SplashAD mSplashAD;
    private AdItem mAdItem;
    private TTAdNative mTTAdNative;
    /**
     * Alternate id pair kept from the first getGdtSplashIds call; loadGdtSplash uses it on its
     * retry instead of recomputing.
     */
    private String[] mGdtIds;
    /**
     * Limits SplashAD to one retry; the second onNoAD moves on to TTAdNative.
     */
    private boolean mGdtRetried;
    public final String mSpVersionKey = "sp_version";
    /**
     * Shared flag between lifecycle and ad callbacks: whichever side comes first sets it to true,
     * and the second side sees true and performs the jump.
     */
    public boolean mResumed = false;
    /**
     * Set when an ad is clicked; a pending delayedJump skips its jump while this is true, and
     * onResume resets it.
     */
    private boolean mAdClicked = false;
    /**
     * Records whether the user touched the skip area; it is sent with each click report.
     */
    private boolean mTouched = false;
    private int mVersionCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
      // When launched from the launcher into a task that already has activities, this instance
      // finishes instead of showing the splash again on top of them.
      if (!this.isTaskRoot()) {
        Intent intent = this.getIntent();
        if (intent != null) {
          String action = intent.getAction();
          if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
            this.finish();
            return;
          }
        }
      }
        setSwipeBackEnable(false);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        mVersionText.setText(CommonUtils.getVersionName(this));
        mVersionCode = CommonUtils.getVersionCode(this);
        ((Integer) PreferenceUtils.get(mSpVersionKey, 0)).intValue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Returning false only records the touch and leaves the event to the views underneath, so
        // taps still reach the ad.
        mSkipBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouched = true;
                return false;
            }
        });

        // With no network or with ads disabled, no ad is requested and scheduleJump leads to the
        // jump after onResume.
        if (CommonUtils.isNetworkAvailable(this) && AdManager2.isLekuAdEnabled()) {
            if ("leku".equals(AdManager2.pickAdPlatform(1))) {
                loadLekuSplash();
            } else if ("qq".equals(AdManager2.pickAdPlatform(1))) {
                loadGdtSplash();
            } else {
                initTtSplash();
            }
        } else {
            scheduleJump();
        }
    }

    private void loadLekuSplash() {
        AdManager.loadAd(1, new AdManager.AdCallback() {
            @Override
            public void onAdFailed() {
                loadGdtSplash();
            }

            @Override
            public void onAdLoaded(AdItem item) {
                mAdItem = item;
                showLekuAd();
            }
        });
    }

    public void showLekuAd() {
        // A null item means there is nothing to show, so the screen goes straight home.
        if (mAdItem != null) {
            if (!CommonUtils.isSplashSkipEnabled()) {
                mSkipV.setVisibility(View.GONE);
                mTextCountDown.setOnClickListener(WelcomeSkipClickListener.create(this));
            } else {
                setSkipViewSize();
                mSkipV.setVisibility(View.VISIBLE);
                mSkipV.setOnClickListener(WelcomeClickListener.create(this));
            }
            mSkipBg.setVisibility(View.VISIBLE);
            mLekuPoster.setVisibility(View.VISIBLE);
            mAdLogo.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mLekuPoster, mAdItem.getImageUrl());
            // The poster stays for three seconds unless it was clicked, in which case onResume
            // schedules the jump on return.
            delayedJump(3000);

            mAdItem.bindClick(this, mLekuPoster, null, 1, false, false, new AdItem.AdActionListener() {
                @Override public void onExposure() {
                }

                @Override public void onClick() {
                    mAdClicked = true;
                }
            });
        } else {
            jumpToHome();
        }
    }

    final void onSkipClick(View view) {
        jumpToHome();
    }

    final void onCountdownClick(View view) {
        jumpToHome();
    }

    /**
     * The config value is "width,height" in dp; for example "60,30" makes the skip view 60dp by
     * 30dp in pixels. A value without a comma or with a non-number throws inside the try, and the
     * size stays as it is.
     */
    private void setSkipViewSize() {
        try {
            String viewSize = OnlineConfigAgent.getInstance().getConfigParams(MyApp.getInstance(), "splash_skip_view_width_height");
            if (!TextUtils.isEmpty(viewSize)) {
                String[] viewSizes = viewSize.split(",");
                int width = Integer.parseInt(viewSizes[0]);
                int height = Integer.parseInt(viewSizes[1]);
                ViewGroup.LayoutParams layoutParams = mSkipV.getLayoutParams();
                layoutParams.width = DensityUtils.dip2px(width);
                layoutParams.height = DensityUtils.dip2px(height);
                mSkipV.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click check runs when the timer fires, not when it is posted, so a click during the
     * delay cancels this jump.
     */
    private void delayedJump(long delayMillis) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mAdClicked) {
                    jumpToHome();
                }
            }
        }, delayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here means a jump was requested while the activity was not in the foreground, so it
        // now happens after 500 ms.
        if (mResumed) {
            scheduleJump();
        }
        mResumed = true;

        // Back from an ad click: the screen goes home one second later, since the flag is cleared
        // below before the timer fires.
        if (mAdClicked) {
            delayedJump(1000);
        }
        mAdClicked = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
    }

    private void postJumpToHome(long delayMillis) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToHome();
            }
        }, delayMillis);
    }

    private void scheduleJump() {
        // Before the first onResume this only sets the flag; onResume then sees true and posts the
        // jump. Once resumed, it posts the jump directly.
        if (mResumed) {
            postJumpToHome(500);
        } else {
            mResumed = true;
        }
    }

    private void jumpToHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomeTabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed so the splash cannot be left during the ad; the only exit is
        // jumpToHome.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadGdtSplash() {
        String[] gdtList;
        // The first call computes both id pairs and returns the primary one; a retry finds mGdtIds
        // set and uses the alternate pair.
        if (mGdtIds == null) {
            gdtList = getGdtSplashIds(this);
        } else {
            gdtList = mGdtIds;
        }
        final String[] splashIds = gdtList;
        mSkipV = findViewById(R.id.v_skip);
        View skipContainer;
        // The SplashAD SDK is given whichever view is used as the skip control: the countdown text
        // when skipping is off, the sized skip view when it is on.
        if (! CommonUtils.isSplashSkipEnabled()) {
            mSkipV.setVisibility(View.GONE);
            skipContainer = mTextCountDown;
        } else {
            setSkipViewSize();
            mSkipV.setVisibility(View.VISIBLE);
            skipContainer = mSkipV;
        }
        createGdtSplashAd(WelcomeActivity.this, mContainer, skipContainer,
            gdtList[0], gdtList[1], new SplashADListener() {
            @Override public void onADDismissed() {
                next();
            }

            @Override public void onNoAD(AdError adError) {
                if (mSkipBg != null) {
                    mSkipBg.setVisibility(View.GONE);
                }
                MobclickAgent.onEvent(WelcomeActivity.this, "no_gdt_splash_ad", "no_gdt_splash_ad");
                // The first missing ad retries with the other id pair; only a second miss moves
                // on.
                if (mGdtRetried) {
                    //广点通开屏广告无广告，调用穿山甲
                    initTtSplash();
                } else {
                    mGdtRetried = true;
                    MobclickAgent.onEvent(MyApp.getInstance(),"gdt_ad_retry_count", "开屏" + splashIds[1]);
                    //广点通开屏广告无广告，重试
                    loadGdtSplash();
                }
            }

            @Override public void onADPresent() {
                if (mSkipBg != null) {
                    mSkipBg.setVisibility(View.VISIBLE);
                }
                StatisticsReporter.reportAdExposure("gdt", "", "kp", splashIds[1], "", "", "");
            }

            @Override public void onADClicked() {
                StatisticsReporter.reportAdClick("gdt", "", "kp", splashIds[1], "", "", "",
                    mTouched);
            }

            @Override public void onADTick(long l) {

            }

            @Override public void onADExposure() {

            }

            private void next() {
                // Dismissed while in the foreground jumps at once; otherwise the flag is set and
                // onResume does the jump.
                if (mResumed) {
                    jumpToHome();
                } else {
                    mResumed = true;
                }
            }
        }, 0);
    }

    private void createGdtSplashAd(Activity activity, ViewGroup adContainer, View skipContainer,
        String appId, String posId, final SplashADListener listener, int fetchDelay) {
        mSplashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, listener, fetchDelay);
    }

    private void loadTtSplash() {
        // The codeId comes from AdConfigUtils, and the 2000 passed to loadSplashAd bounds the wait
        // before onTimeout fires.
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(AdConfigUtils.getAdSplashId())
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int errorCode, String message) {
                Log.d("WelcomeActivity", message);
                loadLekuFallback();
            }

            @MainThread
            @Override
            public void onTimeout() {
                loadLekuFallback();
            }

            @MainThread @Override public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A successful load without an ad object leaves nothing to show, so the screen
                // goes home.
                if (ttSplashAd == null) {
                    jumpToHome();
                    return;
                }
                StatisticsReporter.reportAdExposure("tt", "", "kp", AdConfigUtils.getAdSplashId(), "", "", "");
                View view = ttSplashAd.getSplashView();
                mContainer.removeAllViews();
                mContainer.addView(view);
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        mAdClicked = true;
                        // The click time is stored in preferences, so other code can read when the
                        // user last clicked an ad.
                        PreferenceUtils.put("user_last_click_ad_time", System.currentTimeMillis());
                        StatisticsReporter.reportAdClick("tt", "", "kp", AdConfigUtils.getAdSplashId(), "", "", "",
                            mTouched);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        jumpToHome();
                    }

                    @Override public void onAdTimeOver() {
                        next();
                    }

                    private void next() {
                        if (mResumed) {
                            jumpToHome();
                        } else {
                            mResumed = true;
                        }
                    }
                });
            }

        }, 2000);
    }

    public void initTtSplash() {
        mTTAdNative = AdSdkManager.getAdManager().createAdNative(this);
        loadTtSplash();
    }

    private void loadLekuFallback() {
        // Last step of the chain; if it fails, the jump is posted after 100 ms and no further ad
        // is tried.
        AdManager.loadFallbackAd(1, new AdManager.AdCallback() {
            @Override
            public void onAdFailed() {
                postJumpToHome(100);
            }

            @Override
            public void onAdLoaded(AdItem item) {
                mAdItem = item;
                showLekuAd();
            }
        });
    }

    /**
     * The "gdt_splash" config needs five ';'-separated fields: invest app id, invest pos id,
     * direct app id, direct pos id and a share out of ten. Fewer fields leave the default pair in
     * place.
     */
    private String[] getGdtSplashIds(Context context) {
        String[] defaultGdtSplashIds = new String[]{"YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID"};
        mGdtIds = new String[2];
        String gdtStr = OnlineConfigAgent.getInstance().getConfigParams(context, "gdt_splash");
        String[] gdtInfo = gdtStr.split(";");
        if (gdtInfo.length >= 5) {
            String investAppId = gdtInfo[0];
            String investId = gdtInfo[1];
            String directAppId = gdtInfo[2];
            String directId = gdtInfo[3];
            String investPercent = gdtInfo[4];
            int counts = FormatUtils.isEmpty(investPercent) ? 0 : (Integer.parseInt(investPercent) <= 0
                ? 0 : Integer.parseInt(investPercent));
            // Math.random() is in [0,1), so this is an integer from 1 to 10; with a share of 3,
            // the values 1, 2 and 3 pick the invest pair first, so it wins about 3 times in 10.
            int randomNumber = (int) (1 + Math.random() * 10);
            // The pair not returned is kept in mGdtIds for the retry, so each load tries both ids
            // at most once.
            if (randomNumber <= counts) {
                defaultGdtSplashIds[0] = investAppId;
                defaultGdtSplashIds[1] = investId;
                mGdtIds[0] = directAppId;
                mGdtIds[1] = directId;
            } else {
                defaultGdtSplashIds[0] = directAppId;
                defaultGdtSplashIds[1] = directId;
                mGdtIds[0] = investAppId;
                mGdtIds[1] = investId;
            }
        }

        return defaultGdtSplashIds;
    }

}

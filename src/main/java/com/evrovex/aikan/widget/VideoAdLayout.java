/*
 * Shows a video-slot ad with a five-second countdown and reports its end through
 * AdDismissListener. showAd loads slot 6 through AdManager2; on success renderAd fills the layout
 * with either a "gdt" express view or an image, description and click binding, then starts
 * mHandler ticking once a second. Each tick lowers count, and reaching zero hides the ad and
 * notifies the listener when one is set, as do a skip tap, a load failure and a missing express
 * view. Which view acts as the skip target depends on CommonUtils.isVideoPlaySkipEnabled.
 */
package com.evrovex.aikan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdItem;
import com.evrovex.aikan.ad.AdManager2;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class VideoAdLayout extends FrameLayout {

    private LinearLayout adContainer;
    private ImageView posterImage;
    private TextView adTitle;
    private TextView mTextCountDown;
    private ImageView mAdLogo;
    /**
     * Seconds left in the countdown; renderAd resets it to 5.
     */
    public int count = 5;
    private AdDismissListener adListener;
    private Context mContext;
    private View mSkipV;
    private View adRootView;
    /**
     * Set by any touch on the countdown text when the separate skip view is in use, and cleared on
     * each successful load.
     */
    private boolean skipTouched = false;

    public VideoAdLayout(Context context) {
        this(context, null);
    }

    public VideoAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Unwraps nested ContextWrapper base contexts until an Activity is found, and returns null if
     * the chain ends without one.
     */
    private static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private void initView(Context context) {
        // Inflated without a parent, so layout attributes on the root of the XML are not applied
        // when it is added to this FrameLayout.
        adRootView = LayoutInflater.from(context).inflate(R.layout.video_ad_layout, null);
        adContainer = (LinearLayout) adRootView.findViewById(R.id.ad_view);
        adTitle = (TextView) adRootView.findViewById(R.id.s_ad_title);
        posterImage = (ImageView) adRootView.findViewById(R.id.s_img_poster);
        mTextCountDown = (TextView) adRootView.findViewById(R.id.s_text_count_down);
        mAdLogo = (ImageView) adRootView.findViewById(R.id.s_ad_logo);
        mSkipV = adRootView.findViewById(R.id.s_v_skip);
        initSkipView();

        this.addView(adRootView);
        mContext = context;
    }

    /**
     * skipClickListener is already set here, because field initializers run before the constructor
     * body calls initView.
     */
    private void initSkipView() {
        // When the flag is false, the countdown text itself is the skip button and the extra skip
        // view is hidden; otherwise the skip view takes clicks and the text only records touches.
        if (!CommonUtils.isVideoPlaySkipEnabled()) {
            mTextCountDown.setOnClickListener(skipClickListener);
            mSkipV.setVisibility(GONE);
        } else {
            mSkipV.setVisibility(VISIBLE);
            applySkipViewSize();
            mSkipV.setOnClickListener(skipClickListener);
            mTextCountDown.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    skipTouched = true;
                    // Returning false lets the touch continue to the text's normal handling.
                    return false;
                }
            });
        }
    }

    private void applySkipViewSize() {
        try {
            // The config value is read as "width,height" in dp, so "60,30" sizes the view to
            // dip2px(60) by dip2px(30); a missing part or a non-number throws, is printed, and the
            // XML size stays.
            String sizeData = OnlineConfigAgent.getInstance().getConfigParams(MyApp.getInstance(), "video_skip_view_width_height");
            if (!TextUtils.isEmpty(sizeData)) {
                String[] sizedataArr = sizeData.split(",");
                int width = Integer.parseInt(sizedataArr[0]);
                int height = Integer.parseInt(sizedataArr[1]);
                ViewGroup.LayoutParams layoutParams = mSkipV.getLayoutParams();
                layoutParams.width = DensityUtils.dip2px(width);
                layoutParams.height = DensityUtils.dip2px(height);
                mSkipV.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdListener(AdDismissListener adListener) {
        this.adListener = adListener;
    }

    public void showAd() {
        requestAd();
    }

    /**
     * 请求视频广告（广告位 6）
     */
    private void requestAd() {
        AdManager2.loadAd(6, new AdManager2.AdLoadCallback() {
            @Override
            public void onAdLoaded(AdItem adItem) {
                skipTouched = false;
                renderAd(adItem);
            }

            @Override
            public void onAdFailed() {
                // Without a listener, a failure leaves the layout as it is.
                if(adListener != null){
                    adRootView.setVisibility(GONE);
                    adListener.onAdDismiss();
                }
            }
        });
    }

    OnClickListener skipClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adListener != null) {
                adRootView.setVisibility(GONE);
                adListener.onAdDismiss();
            }
            // Removing the tick message stops the countdown, so a skip cannot be followed by a
            // second dismissal from getCount.
            mHandler.removeMessages(0);
        }
    };

    private void renderAd(AdItem adItem) {
        if (TextUtils.equals(adItem.getPlatform(), "gdt")) {
            NativeExpressADView gdtAdView = adItem.getExpressView(6);
            if(gdtAdView == null){
                if (adListener != null) {
                    adRootView.setVisibility(GONE);
                    adListener.onAdDismiss();
                }
                return;
            }
            // A view can have only one parent, so the express view is detached first; clearing
            // that parent removes all of its children, not only this view.
            if(gdtAdView.getParent() != null) {
                ((ViewGroup)gdtAdView.getParent()).removeAllViews();
            }
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            adTitle.setVisibility(GONE);
            adContainer.addView(gdtAdView);
            gdtAdView.render();
        } else {
            String smallImageUrl = adItem.getImageUrl();
            GlideUtils.loadRoundedCorners(getContext(), posterImage, smallImageUrl);
            adTitle.setText(adItem.getDesc());
            adItem.bindClick(getActivity(mContext), adContainer,null, 6, false, false,null);
            adItem.setAdLogo(mAdLogo);
        }
        adRootView.setVisibility(VISIBLE);

        count = 5;
        // Clearing pending ticks before posting a new one means a second render restarts the
        // countdown instead of running two.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 1000);
        mTextCountDown.setText(count + "  " + "跳过");
    }

    /**
     * Trace: the first tick shows 4, and the fifth makes getCount reach 0, which dismisses and
     * shows 0; the tick it posts then finds count at 0 and stops.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (count > 0) {
                        mTextCountDown.setText(getCount() + "  " + "跳过");
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Decrements count as a side effect, and dismisses when it reaches 0 and a listener is set.
     */
    private int getCount() {
        count--;
        if (count == 0) {
            try {
                if (adListener != null) {
                    adRootView.setVisibility(GONE);
                    adListener.onAdDismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Called on skip, on countdown end, on load failure, and when a "gdt" item has no express
     * view.
     */
    public interface AdDismissListener {
        void onAdDismiss();
    }
}

package com.evrovex.aikan.webView;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

/**
 * Web play: a source that only plays on its own page is opened here. The page's player may go
 * full screen (landscape, over everything); back leaves full screen first, then the page's
 * history, then the screen.
 */
public class HWebViewActivity extends SwipeBackActivity {

    private static final String EXTRA_URL = "url";

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTitleView;
    private FrameLayout mFullScreenContainer;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, HWebViewActivity.class);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Swipe-to-close is off on this screen, so only the back button, the back key or the
        // page's own navigation leave it.
        setSwipeBackEnable(false);
        String url = getIntent().getStringExtra(EXTRA_URL);

        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progress);
        mTitleView = (TextView) findViewById(R.id.web_title);
        mFullScreenContainer = (FrameLayout) findViewById(R.id.web_full_screen);
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebViewActivity.applySettings(mWebView);
        // The page's player may start playing without a tap on the video.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only web pages; a jump to another app's scheme is not followed.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebViewActivity.PageChromeClient(mProgressBar, mTitleView) {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showFullScreen(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideFullScreen();
            }
        });
        // A missing or empty address leaves the page blank; back then closes the screen at once.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Puts the page player's own view over the whole screen, hides the status bar and turns to
     * landscape.
     */
    private void showFullScreen(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one full-screen view at a time: a second request is refused at once by telling its
        // callback it was hidden, and the first view stays.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;
        mFullScreenContainer.addView(view);
        mFullScreenContainer.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Does nothing when no full-screen view is shown, so back and the page's own exit from full
     * screen can both reach here.
     */
    private void hideFullScreen() {
        if (mCustomView == null) {
            return;
        }
        mFullScreenContainer.removeView(mCustomView);
        mFullScreenContainer.setVisibility(View.GONE);
        // Cleared before the callback is told, so a call back into hideFullScreen from it stops at
        // the null check.
        mCustomView = null;
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Leaving full screen always returns to portrait, whatever the orientation was before.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first, then steps back through the page's history, and only then
        // closes the screen.
        if (mCustomView != null) {
            hideFullScreen();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes its own teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}

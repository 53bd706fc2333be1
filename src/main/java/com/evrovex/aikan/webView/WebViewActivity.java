package com.evrovex.aikan.webView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.WebViewDownloadService;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

/**
 * In-app web page (banners, ads, promos, help). Extras: "html" the address, "canGoBack" whether
 * back first goes back in the page's history. http and https links stay in the page; other
 * schemes go to the app that handles them; a download the page offers goes to
 * WebViewDownloadService.
 */
public class WebViewActivity extends SwipeBackActivity {

    /**
     * Despite the key name "html", the extra holds the page's address, not its markup.
     */
    public static final String EXTRA_URL = "html";
    public static final String EXTRA_CAN_GO_BACK = "canGoBack";

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTitleView;
    private boolean mCanGoBack;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Off by default: back closes the screen even when the page has history.
        mCanGoBack = getIntent().getBooleanExtra(EXTRA_CAN_GO_BACK, false);

        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progress);
        mTitleView = (TextView) findViewById(R.id.web_title);
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Close leaves at once, whatever the page's history holds.
        findViewById(R.id.web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        applySettings(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load inside this view; returning false lets the WebView follow them
                // itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Any other scheme is handed to the app registered for it. When none is, the
                // exception is caught and the link is dropped.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always true, so the WebView never tries to load a non-web scheme itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new PageChromeClient(mProgressBar, mTitleView));
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Every download the page offers goes to the service with an empty name and the
                // page's url; mimetype and length are not used.
                WebViewDownloadService.download(WebViewActivity.this, "", url);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Both must hold: the screen must allow stepping back and the page must have history.
        if (mCanGoBack && mWebView.canGoBack()) {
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
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * The settings both web screens (this one and HWebViewActivity) give their page: scripts, DOM
     * storage, the page fitted to the screen width.
     */
    static void applySettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at its own viewport width and zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Shows the page's load progress in the bar and its title in the title view.
     */
    static class PageChromeClient extends WebChromeClient {

        private final ProgressBar mProgressBar;
        private final TextView mTitleView;

        PageChromeClient(ProgressBar progressBar, TextView titleView) {
            mProgressBar = progressBar;
            mTitleView = titleView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100.
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mTitleView.setText(title);
        }
    }
}

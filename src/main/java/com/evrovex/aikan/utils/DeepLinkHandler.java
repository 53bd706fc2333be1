package com.evrovex.aikan.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.evrovex.aikan.ui.activity.hot.ArticleActivity;

/**
 * Links inside an article page that point into the app. They use the same form as the links that
 * open ArticleActivity from outside (its VIEW filter in the manifest): aikan://article/{id}.
 */
public class DeepLinkHandler {

    private static final String SCHEME = "aikan";
    private static final String HOST_ARTICLE = "article";

    /**
     * Opens the screen the link names. Returns true when the link was handled, so the WebView
     * does not load it; false for every other url.
     */
    public static boolean handleDeepLink(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        String id = uri.getLastPathSegment();
        if (HOST_ARTICLE.equals(uri.getHost()) && !TextUtils.isEmpty(id)) {
            ArticleActivity.start(activity, id);
            return true;
        }
        return false;
    }
}

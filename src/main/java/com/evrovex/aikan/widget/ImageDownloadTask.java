package com.evrovex.aikan.widget;

import android.webkit.WebView;

import com.evrovex.aikan.ui.activity.hot.ArticleActivity;

/**
 * Fetches the images of an article page that HtmlImageProcessor has rewritten (each img shows a
 * placeholder and carries src_link, the local file name, and ori_link, the original url): the
 * image-download task of ArticleActivity, on the given WebView.
 */
public class ImageDownloadTask extends ArticleActivity.ImageDownloadTask {

    /**
     * Only passes the WebView on; all the work is in ArticleActivity.ImageDownloadTask.
     */
    public ImageDownloadTask(WebView webView) {
        super(webView);
    }
}

/*
 * Rewrites an HTML string off the main thread so every matched img tag shows a local placeholder
 * image, collecting the original image URLs as it goes. doInBackground hands the stored HTML to
 * replaceImageTags, and onPostExecute passes the result to loadContent on the main thread.
 * loadContent configures the WebView, copies the placeholder assets, then loads the page against a
 * file base URL built from mPath.
 */
package com.evrovex.aikan.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析替换html中图片String标签
 */
public class HtmlImageProcessor extends AsyncTask<Void, Integer, String> {

    private WebView webView;
    private String html;
    /**
     * Filled during the background pass in match order, one entry per matched tag, duplicates
     * included; only complete once doInBackground has returned.
     */
    public List<String> imageUrls = new ArrayList<String>();
    public String mPath = "";
    private Context mContext;

    public static String WEBVIEW_JS_INTERFACE_NAME = "JsUseJava";

    public HtmlImageProcessor(WebView webView, String html,Context context) {
        this.webView = webView;
        this.html = html;
        this.mContext = context;
        // Fixed at construction as the app storage directory plus /files.
        mPath = CommonUtils.getAppStorageDir(mContext) + "/files";
    }

    @Override
    protected String doInBackground(Void... voids) {
        return processHtml(voids);
    }

    protected String processHtml(Void... voids) {
        return replaceImageTags(html);
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    protected String replaceImageTags(String html) {
        // 将所有图片的src属性替换为自定义或默认的等待显示的图片
        // 同时得到所有的img标签中的src值即图片链接
        String regex = "<img\\s+src=\"([^\\\"]*)";
        // Matches only tags written as <img, whitespace, then a double-quoted src as the first
        // attribute; group 1 is the URL up to the closing quote.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);
        String imageUrl;
        String placeholder;
        while (matcher.find()) {
            placeholder = "webview_loading.png";
            imageUrl = matcher.group(1);
            imageUrls.add(imageUrl);

            String src_link = CommonUtils.encodeImageName(imageUrl);
            // The new tag stores the original URL in ori_link and an encoded name in src_link, and
            // forces full width with a height cap; the rest of the original tag follows unchanged.
            String replacement = String.format("<img src=\"%s\" src_link=\"%s\" " +
                            "ori_link=\"%s\" %s",
                    placeholder,
                    src_link,
                    imageUrl,
                    " width=\"100%\" style=\"max-height: 4600px;\"");

            // The matcher keeps scanning the original text while replace rewrites every copy of
            // the prefix in the working string, so a repeated URL is fully rewritten on its first
            // match.
            html = html.replace(String.format("<img src=\"%s\"", imageUrl),
                    replacement);
        }
        return html;

    }


    @Override
    protected void onPostExecute(String s) {
        loadContent(s);
    }

    protected void loadContent(String contentHtml) {

        WebSettings settings = webView.getSettings();
        //使正常显示，解决文本按列显示问题
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);

        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs get no access to other file or universal origins; these
            // setters exist only from Jelly Bean.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        //复制本地图片
        WebViewAssets.copyWebAssets();

        settings.setJavaScriptEnabled(true);

        String baseUrl = String.format("file://%s", mPath);
        webView.loadDataWithBaseURL(baseUrl,
                contentHtml,
                "text/html",
                "utf-8",
                null);
        super.onPostExecute(contentHtml);
    }
}

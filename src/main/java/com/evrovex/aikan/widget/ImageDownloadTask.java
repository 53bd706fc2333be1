package com.evrovex.aikan.widget;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bumptech.glide.util.ContentLengthInputStream;
import com.evrovex.aikan.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the images of an article page that HtmlImageProcessor has rewritten (each img shows a
 * placeholder and carries src_link, the local file name, and ori_link, the original url). Images
 * of the picture host are saved into the app storage directory and the img is pointed at the
 * local copy; other urls are shown as they are; a failed download shows webview_error.png. The
 * url list ends at the first empty or null entry.
 */
public class ImageDownloadTask extends AsyncTask<String, String, Void> {

    private static final String DOWNLOAD_ERROR_MARKER = "#download_error";
    private static final String OTHER_URL_MARKER = "#other_url";
    private static final String PICTURE_HOST = "http://pic.example";

    private final WebView webView;

    public ImageDownloadTask(WebView webView) {
        this.webView = webView;
    }

    @Override
    protected Void doInBackground(String... params) {
        Call.Factory client = new OkHttpClient();
        File fileStorageDir = new File(CommonUtils.getAppStorageDir(webView.getContext()));
        if (!fileStorageDir.exists()) {
            fileStorageDir.mkdirs();
        }

        for (String url : params) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            if (!url.contains(PICTURE_HOST)) {
                publishProgress(url + OTHER_URL_MARKER);
                continue;
            }
            File imageFile = new File(fileStorageDir, CommonUtils.encodeImageName(url));
            // A cached file longer than 13 bytes is reused without a request.
            if (imageFile.exists() && imageFile.length() > 13) {
                publishProgress(url);
                continue;
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                Request request = new Request.Builder().url(url).addHeader("Referer", PICTURE_HOST).build();
                Response response = client.newCall(request).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    throw new IOException("Request failed with code: " + response.code());
                }
                inputStream = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength());
                outputStream = new FileOutputStream(imageFile);
                byte[] bytes = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(bytes)) > 0) {
                    outputStream.write(bytes, 0, bytesRead);
                }
                outputStream.flush();
                publishProgress(url);
            } catch (IOException e) {
                e.printStackTrace();
                publishProgress(url + DOWNLOAD_ERROR_MARKER);
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread: every img whose ori_link is the url gets its new src.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        String value = values[0];
        String newSrc;
        if (value.endsWith(DOWNLOAD_ERROR_MARKER)) {
            value = value.substring(0, value.length() - DOWNLOAD_ERROR_MARKER.length());
            newSrc = "\"webview_error.png\"";
        } else if (value.endsWith(OTHER_URL_MARKER)) {
            value = value.substring(0, value.length() - OTHER_URL_MARKER.length());
            newSrc = toJsStringLiteral(value);
        } else {
            newSrc = "imgSrc";
        }
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {"
                + "    var imgSrc = objs[i].getAttribute(\"src_link\"); "
                + "    var imgOriSrc = objs[i].getAttribute(\"ori_link\");  "
                + "if(imgOriSrc == " + toJsStringLiteral(value) + "){"
                + "     objs[i].setAttribute(\"src\"," + newSrc + ");"
                + "}}})()");
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('"').toString();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

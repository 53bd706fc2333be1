package com.evrovex.hmsq.parser.m3u8;

import android.os.Handler;
import android.os.Looper;

import com.evrovex.aikan.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches an m3u8 playlist with the parser's headers. A master playlist is followed to its first
 * variant. The result comes on the main thread with the URL the playlist was read from, so
 * relative entries can be resolved against it.
 */
public class M3u8Loader {

    public interface Callback {
        void onSuccess(String requestUrl, String content);

        void onFailure(int code, String msg);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Results are always posted to the main thread, even when the URL is rejected before any
     * request is made.
     */
    public void load(final String url, final Callback callback, final HashMap<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        try {
            // Throws for anything that is not an http or https URL.
            builder.url(url);
        } catch (IllegalArgumentException e) {
            deliverFailure(callback, -1, e.getMessage());
            return;
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        AppConfig.getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    int code = response.code();
                    // The unsuccessful response is closed so its connection is released.
                    response.close();
                    deliverFailure(callback, code, "http " + code);
                    return;
                }
                // This is the URL after any redirects, so relative entries resolve against where
                // the playlist actually came from.
                final String requestUrl = response.request().url().toString();
                final String content;
                try {
                    content = response.body().string();
                } catch (IOException e) {
                    deliverFailure(callback, -1, e.getMessage());
                    return;
                }
                String variant = firstVariant(content);
                if (variant != null) {
                    // The variant is loaded with the same headers and callback, so the caller
                    // hears only about the final media playlist.
                    load(resolveUrl(requestUrl, variant), callback, headers);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(requestUrl, content);
                    }
                });
            }
        });
    }

    private void deliverFailure(final Callback callback, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * The URI line after the first #EXT-X-STREAM-INF of a master playlist, or null for a media
     * playlist.
     */
    private static String firstVariant(String content) {
        // Splitting on runs of CR and LF handles CRLF files and drops blank lines.
        String[] lines = content.split("[\r\n]+");
        // A tag on the last line has no URI after it, so the scan stops one line early.
        for (int i = 0; i < lines.length - 1; i++) {
            // The tag must begin the line; leading spaces stop it matching.
            if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                for (int j = i + 1; j < lines.length; j++) {
                    String line = lines[j].trim();
                    // Blank lines and further tags between the tag and its URI are skipped.
                    if (line.length() > 0 && !line.startsWith("#")) {
                        return line;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Resolves a playlist entry against the playlist's URL: absolute URLs stay as they are, "/x"
     * is taken from the host, anything else from the playlist's folder.
     */
    public static String resolveUrl(String baseUrl, String url) {
        url = url.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        okhttp3.HttpUrl base = okhttp3.HttpUrl.parse(baseUrl);
        // When the base cannot be parsed, the entry is returned as it is, possibly still relative.
        if (base == null) {
            return url;
        }
        okhttp3.HttpUrl resolved = base.resolve(url);
        // resolve answers null for a reference it cannot use, and then the entry is returned as it
        // is.
        return resolved != null ? resolved.toString() : url;
    }
}

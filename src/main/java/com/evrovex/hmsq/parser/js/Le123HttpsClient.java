package com.evrovex.hmsq.parser.js;

import android.content.Context;

import com.evrovex.aikan.utils.AppConfig;
import com.evrovex.hmsq.parser.PersistentCookieStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTPS GET for the JS bundle's Le123 requests: sends the given headers (a JSON object) and keeps
 * the site's cookies in the parser's PersistentCookieStore between calls. Answers the body, or ""
 * when the request fails.
 */
public class Le123HttpsClient {
    private final OkHttpClient client;

    public Le123HttpsClient(Context context) {
        // Each client reads the whole preferences file once. Two clients keep separate in-memory
        // copies, so cookies one saves reach the other only after a restart.
        final PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        // newBuilder shares the app client's connections and threads but uses its own cookie jar.
        client = AppConfig.getOkHttpClient().newBuilder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        for (Cookie cookie : cookies) {
                            cookieStore.add(url, cookie);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();
    }

    /**
     * Blocking: execute runs on the calling thread, so this must not be called on the main thread.
     */
    public String get(String url, String headers) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // Null or "" means no extra headers. header() replaces an earlier value with the same
            // name.
            if (headers != null && headers.length() > 0) {
                JSONObject headerJSON = new JSONObject(headers);
                Iterator<String> iterator = headerJSON.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    builder.header(key, headerJSON.getString(key));
                }
            }
            Response response = client.newCall(builder.build()).execute();
            try {
                // A non-2xx answer also gives "", so callers cannot tell an empty body from a
                // failure.
                return response.isSuccessful() ? response.body().string() : "";
            } finally {
                // Closing in finally releases the connection even when reading the body throws.
                response.close();
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }
}

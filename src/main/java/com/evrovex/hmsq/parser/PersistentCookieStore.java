package com.evrovex.hmsq.parser;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies the parser's requests received, per host, kept in memory and in the shared preferences
 * "CookiePrefsFile" so they survive a restart. Expired cookies are dropped when read.
 */
public class PersistentCookieStore {
    private static final String PREFS_NAME = "CookiePrefsFile";

    private final SharedPreferences prefs;
    /**
     * Keyed host, then cookie name, so a later cookie with the same name on the same host replaces
     * the earlier one even when its path differs.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each entry is "host|name" -> the cookie in Set-Cookie form.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            int bar = key.indexOf('|');
            // Only the first '|' splits the key, so names may contain '|' but hosts may not. Keys
            // with no host and values that are not String are skipped.
            if (bar <= 0 || !(entry.getValue() instanceof String)) {
                continue;
            }
            String host = key.substring(0, bar);
            // Cookie.parse needs a URL for whatever the stored text leaves out, and drops a cookie
            // whose domain does not fit this host.
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            Cookie cookie = url != null ? Cookie.parse(url, (String) entry.getValue()) : null;
            if (cookie != null) {
                hostCookies(host).put(cookie.name(), cookie);
            }
        }
    }

    /**
     * Unsynchronized, but it is only called from the constructor and the synchronized methods.
     */
    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    /**
     * Synchronized because OkHttp calls the cookie jar from its own threads.
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        String key = host + "|" + cookie.name();
        // A cookie that is already expired is how a server deletes one. Session cookies carry
        // OkHttp's far-future expiry, so they are stored and outlive a restart.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies(host).remove(cookie.name());
            prefs.edit().remove(key).apply();
        } else {
            hostCookies(host).put(cookie.name(), cookie);
            prefs.edit().putString(key, cookie.toString()).apply();
        }
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Every host's cookies are scanned and matches(url) decides, so a domain cookie set on a
        // parent host is sent to its subdomains.
        for (Map.Entry<String, Map<String, Cookie>> entry : cookies.entrySet()) {
            Iterator<Cookie> it = entry.getValue().values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                    prefs.edit().remove(entry.getKey() + "|" + cookie.name()).apply();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}

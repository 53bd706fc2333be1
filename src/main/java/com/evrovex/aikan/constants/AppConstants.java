package com.evrovex.aikan.constants;

/**
 * App-wide constants: the User-Agent of the ip lookup request, the umeng app key and the name of the
 * JS bundle file.
 */
public class AppConstants {

    /**
     * Browser User-Agent sent with the hjq/ip/getmyip request instead of the Dalvik one.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 4.4.2; GT-I9500 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.0.0 Mobile Safari/537.36";

    public static final String UMENG_APP_KEY = "umeng_app_key";

    /**
     * The JS bundle text for the parser is kept in this file under the app's files dir.
     */
    public static final String JS_BUNDLE_FILE = "jsbundle.js";
}

/*
 * Reads player settings from the app's default shared preferences. Each getter looks up its key
 * from a string resource on every call. Boolean options default to false when unset, and the pixel
 * format defaults to an empty string. The player choice is stored as text and parsed into an int.
 */
package com.evrovex.aikan.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrovex.aikan.R;

public class PlayerPreferences {

    /**
     * Both fields are set once in the constructor and used by every getter.
     */
    private SharedPreferences preferences;

    private Context mAppContext;

    public PlayerPreferences(Context context) {
        // Keeping the application context rather than the one passed in means no reference is held
        // to a shorter-lived component such as an activity.
        mAppContext = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(mAppContext);
    }

    public boolean isBackgroundPlayEnabled() {
        String key = mAppContext.getString(R.string.pref_key_enable_background_play);
        return preferences.getBoolean(key, false);
    }

    public int getPlayer() {
        String key = mAppContext.getString(R.string.pref_key_player);
        // The player choice is stored as a string, so it is parsed here. "2" yields 2, while an
        // unset key returns "", which fails to parse just as "abc" does, and both fall back to 0.
        String value = preferences.getString(key, "");
        int player;
        try {
            player = Integer.valueOf(value).intValue();
        } catch (NumberFormatException e) {
            player = 0;
        }
        return player;
    }

    public boolean isMediaCodecEnabled() {
        String key = mAppContext.getString(R.string.pref_key_using_media_codec);
        return preferences.getBoolean(key, false);
    }

    public boolean isMediaCodecAutoRotateEnabled() {
        String key = mAppContext.getString(R.string.pref_key_using_media_codec_auto_rotate);
        return preferences.getBoolean(key, false);
    }

    public boolean isMediaCodecResolutionChangeEnabled() {
        String key = mAppContext.getString(R.string.pref_key_media_codec_handle_resolution_change);
        return preferences.getBoolean(key, false);
    }

    public boolean isOpenSlEsEnabled() {
        String key = mAppContext.getString(R.string.pref_key_using_opensl_es);
        return preferences.getBoolean(key, false);
    }

    public String getPixelFormat() {
        String key = mAppContext.getString(R.string.pref_key_pixel_format);
        return preferences.getString(key, "");
    }

    public boolean isNoViewEnabled() {
        String key = mAppContext.getString(R.string.pref_key_enable_no_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isSurfaceViewEnabled() {
        String key = mAppContext.getString(R.string.pref_key_enable_surface_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isTextureViewEnabled() {
        String key = mAppContext.getString(R.string.pref_key_enable_texture_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isDetachedSurfaceTextureEnabled() {
        String key = mAppContext.getString(R.string.pref_key_enable_detached_surface_texture);
        return preferences.getBoolean(key, false);
    }

    public boolean isMediaDataSourceEnabled() {
        String key = mAppContext.getString(R.string.pref_key_using_mediadatasource);
        return preferences.getBoolean(key, false);
    }
}

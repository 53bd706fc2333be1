package com.evrovex.aikan.utils;

import android.content.Context;

/**
 * The current display size in pixels; width and height follow the orientation.
 */
public class ScreenUtils {

    /**
     * In pixels, not dp, and it swaps with the height when the device rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

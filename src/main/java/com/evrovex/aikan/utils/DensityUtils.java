package com.evrovex.aikan.utils;

import com.evrovex.aikan.MyApp;

/**
 * dp to pixels with the application's display density, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dip2px(float dpValue) {
        float scale = MyApp.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

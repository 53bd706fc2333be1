package com.evrovex.aikan.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Removes the glow a ViewPager draws when it is dragged past its first or last page.
 */
public class ViewPagerEdgeUtils {

    public static void disableEdgeGlow(ViewPager viewPager) {
        // Applies to both ends of the pager; the mode stays until it is set again.
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}

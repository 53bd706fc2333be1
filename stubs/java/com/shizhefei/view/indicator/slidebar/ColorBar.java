package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

/**
 * Stand-in for the shizhefei ViewPagerIndicator library (not served by any registry): a bar of
 * one colour drawn under the selected tab, as wide as the tab unless a width is set.
 */
public class ColorBar {
    private final int color;
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    /** Bar width under a tab of tabWidth: the width set, or the whole tab. */
    public int getWidth(int tabWidth) {
        return width > 0 ? width : tabWidth;
    }
}

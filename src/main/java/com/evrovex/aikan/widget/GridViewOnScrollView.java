/*
 * A GridView measured to the full height of all its rows, for use inside a scrolling parent;
 * measuring is true from onMeasure until the next onLayout.
 */
package com.evrovex.aikan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按全部内容高度测量，可放在ScrollView中
 */
public class GridViewOnScrollView extends GridView {

    public boolean measuring = false;

    public GridViewOnScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        // Shifting by 2 keeps the size within the 30 bits a MeasureSpec leaves beside its mode
        // bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        measuring = false;
        super.onLayout(changed, left, top, right, bottom);
    }
}

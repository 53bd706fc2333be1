/*
 * A ListView measured at the height of all its items rather than the space offered, with measuring
 * true between onMeasure and onLayout.
 */
package com.evrovex.aikan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部内容高度测量，可放在ScrollView中
 */
public class ListViewOnScrollView extends ListView {

	public boolean measuring = false;

	public ListViewOnScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring = true;
		// AT_MOST with this large size lets the list report its whole content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		measuring = false;
		super.onLayout(changed, l, t, r, b);
	}
}

/*
 * A swipe-back screen that only supplies the activity_my_lines layout; its initData is empty, so
 * no data is loaded.
 */
package com.evrovex.aikan.ui.activity;

import android.os.Bundle;

import com.evrovex.aikan.R;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

public class MyLinesActivity extends SwipeBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_lines;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}

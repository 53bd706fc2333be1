/*
 * A swipe-back screen that only supplies its layout, activity_look_picture; initData loads
 * nothing, so the layout alone is what appears.
 */
package com.evrovex.aikan.ui.activity;

import android.os.Bundle;

import com.evrovex.aikan.R;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

/**
 * 图片浏览页面
 */
public class LookPictureActivity extends SwipeBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_picture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

}

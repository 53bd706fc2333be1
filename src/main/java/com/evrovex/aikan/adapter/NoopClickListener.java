/*
 * Single shared click listener for Yingping rows. onClick forwards to YingpingAdapter.ignoreClick,
 * whose body is empty, so taps on the row are consumed without effect.
 */
package com.evrovex.aikan.adapter;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {

    private static final NoopClickListener INSTANCE = new NoopClickListener();

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    private NoopClickListener() {
    }

    @Override
    public void onClick(View itemView) {
        YingpingAdapter.ignoreClick(itemView);
    }
}

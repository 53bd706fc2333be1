/*
 * Click listener, built only through create, that forwards every click on its view, with that
 * view, to the activity's sendDanmu method.
 */
package com.evrovex.aikan.ui.activity;

import android.view.View;

final class HotVideoClickListener implements View.OnClickListener {
    private final HotVideoNewActivity mActivity;

    private HotVideoClickListener(HotVideoNewActivity activity) {
        mActivity = activity;
    }

    public static View.OnClickListener create(HotVideoNewActivity activity) {
        return new HotVideoClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        mActivity.sendDanmu(view);
    }
}

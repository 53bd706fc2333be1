/*
 * Shared click listener whose onClick only calls the empty LinesDetailAdapter.ignoreClick, so a
 * tap on its view does nothing.
 */
package com.evrovex.aikan.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    private static final EmptyClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        LinesDetailAdapter.ignoreClick(v);
    }
}

/*
 * A shared click listener that does nothing: its single instance, returned by getInstance,
 * forwards each click to LinesDetailAdapter2.onEmptyClick, whose body is empty.
 */
package com.evrovex.aikan.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    private static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        LinesDetailAdapter2.onEmptyClick(v);
    }
}

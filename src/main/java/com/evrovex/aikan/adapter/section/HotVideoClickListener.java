/*
 * Turns a HotVideoSection and a fixed item position into a click listener, and each tap passes
 * both, together with the tapped view, to the static HotVideoSection.callItemClick. The position
 * is fixed when create is called, so it does not follow the item if it later moves.
 */
package com.evrovex.aikan.adapter.section;

import android.view.View;

/**
 * <p>The click listener for items in a {@link HotVideoSection}</p>
 */
final class HotVideoClickListener implements View.OnClickListener {

    private final HotVideoSection section;
    private final int position;

    /**
     * Private, so instances come only from create.
     */
    private HotVideoClickListener(HotVideoSection section, int position) {
        this.section = section;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        HotVideoSection.callItemClick(section, position, view);
    }

    public static View.OnClickListener create(HotVideoSection section, int position) {
        return new HotVideoClickListener(section, position);
    }
}

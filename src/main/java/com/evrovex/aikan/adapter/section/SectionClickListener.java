/*
 * Click handler tied to one row position: each click calls the section's openArticle with that
 * stored position and the clicked view.
 */
package com.evrovex.aikan.adapter.section;

import android.view.View;

final class SectionClickListener implements View.OnClickListener{

    private final VideoFastSection section;
    private final int position;

    private SectionClickListener(VideoFastSection section, int position) {
        this.section = section;
        this.position = position;
    }

    /**
     * Factory used in place of the private constructor.
     */
    public static View.OnClickListener create(VideoFastSection section, int position) {
        return new SectionClickListener(section, position);
    }

    @Override
    public void onClick(View v) {
        section.openArticle(position, v);
    }
}

/*
 * Adapts HotBannerSection to the banner library's b_2 type: each U call passes its position
 * straight to onBannerClick, which indexes the section's banner list.
 */
package com.evrovex.aikan.adapter.sectioned;

import com.youth.banner.a.b_2;

final class BannerClickListener implements b_2 {

    private final HotBannerSection section;

    private BannerClickListener(HotBannerSection section) {
        this.section = section;
    }

    public static b_2 create(HotBannerSection section){
        return new BannerClickListener(section);
    }

    @Override
    public void U(int position) {
        section.onBannerClick(position);
    }
}

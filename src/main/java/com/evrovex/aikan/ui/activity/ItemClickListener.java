package com.evrovex.aikan.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands all four item-click arguments unchanged to handleListItemClick, so position and id keep
 * their adapter meaning.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final HotArticleActivity activity;

    private ItemClickListener(HotArticleActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(HotArticleActivity activity) {
        return new ItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.handleListItemClick(parent, view, position, id);
    }
}

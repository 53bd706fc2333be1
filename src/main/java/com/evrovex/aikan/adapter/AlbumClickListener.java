/*
 * Handles clicks on one album row: it remembers the adapter and the row position fixed at bind
 * time, and on click passes that position to AlbumAdapter.onItemClicked.
 */
package com.evrovex.aikan.adapter;

import android.view.View;

final class AlbumClickListener implements View.OnClickListener {
    private final AlbumAdapter adapter;
    private final int position;

    private AlbumClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(AlbumAdapter adapter, int position) {
        return new AlbumClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClicked(position, v);
    }
}

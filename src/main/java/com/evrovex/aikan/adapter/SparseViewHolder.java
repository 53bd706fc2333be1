/*
 * RecyclerView holder that looks up each child view by id once and caches it in a SparseArray
 * keyed by that id.
 */
package com.evrovex.aikan.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SparseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> viewCache = new SparseArray<>();

    public SparseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T findView(int resId) {
        View view = viewCache.get(resId);
        if(view == null) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller. An id
        // that isn't in the layout caches null and is searched again on each call.
        return (T) view;
    }
}

package com.evrovex.aikan.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ListView adapters that show a list of objects: holds the list, counts it and hands
 * out its items. Subclasses only build the row in getView.
 */
public abstract class ObjectListAdapter<T> extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before the first setData.
     */
    protected List<T> data = new ArrayList<>();

    /**
     * Keeps the given list (null counts as empty) and redraws the rows.
     */
    public void setData(List<T> data) {
        // The list is kept by reference, so later changes by the caller show only after another
        // notifyDataSetChanged.
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with an item across setData.
        return position;
    }
}

/*
 * Generic RecyclerView adapter base that owns the item list, inflates one layout for every row and
 * leaves binding to subclasses. Subclasses supply getLayoutId and bindItem, and may override
 * bindPayloads for partial updates. replaceItems swaps the whole list and redraws every row.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SparseViewHolder> {

    protected Context mContext;
    private LayoutInflater mInflater;
    protected List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Every view type gets the same layout, because getLayoutId takes no view type.
     */
    @Override
    public SparseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getLayoutId(), parent, false);
        return new SparseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SparseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SparseViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind, so it falls back to the two-argument bind and
        // then to bindItem.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindPayloads(holder, position, payloads);
        }
    }

    /**
     * The given elements go into this adapter's own list, not the caller's collection, so later
     * changes to that collection are not seen here.
     */
    public void replaceItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public abstract int getLayoutId();

    public abstract void bindItem(SparseViewHolder holder, int position);

    public void bindPayloads(SparseViewHolder holder, int position, List<Object> payloads) {
    }

}

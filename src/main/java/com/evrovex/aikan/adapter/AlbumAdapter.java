/*
 * Shows album entries as RecyclerView rows, each with its seg text and, when present, a tag. The
 * selected row is the one whose seg string equals selectedSeg, and setSelectedSeg stores a new
 * value and rebinds every row so the highlight moves. Row clicks go through AlbumClickListener
 * back to onItemClicked, which passes the bound position to the OnAlbumClickListener set by
 * setListener.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoListEntity;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<VideoListEntity.DataBean> items;
    /**
     * Selection is matched by seg text, not by index, so the initial value highlights only a row
     * whose seg is that same string.
     */
    private String selectedSeg = "-1";
    private boolean autoSelect = true;
    private OnAlbumClickListener listener;
    private int position;

    public AlbumAdapter(List<VideoListEntity.DataBean> data, Context mContext) {
        this.mContext = mContext;
        this.items = data;
    }

    public void setSelectedSeg(String selectedSeg) {
        this.selectedSeg = selectedSeg;
        // A full refresh is used because the old and new selected rows can be anywhere in the
        // list.
        notifyDataSetChanged();
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates its holders only through
        // createAlbumViewHolder, which returns AlbumViewHolder.
        bindAlbum((AlbumViewHolder) holder, position);
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        View albumView = LayoutInflater.from(mContext).inflate(R.layout.item_video_album, parent, false);
        return new AlbumViewHolder(albumView);
    }

    public void bindAlbum(AlbumViewHolder holder, int position) {
        holder.mAlbumSeg.setText(items.get(position).seg);
        // An empty or null tag hides the tag view, so the else branch must set VISIBLE again
        // because a recycled holder may still be GONE from an earlier row.
        if (TextUtils.isEmpty(items.get(position).tag)) {
            holder.mAlbumTag.setVisibility(View.GONE);
        } else {
            holder.mAlbumTag.setText(items.get(position).tag);
            holder.mAlbumTag.setVisibility(View.VISIBLE);
        }
        // An empty or null selectedSeg highlights nothing, and the isEmpty check also avoids
        // calling equals on null. Both branches set the background and text colour so recycled
        // rows never keep a stale highlight.
        if (!TextUtils.isEmpty(selectedSeg) && selectedSeg.equals(items.get(position).seg)) {
            this.position = position;
            holder.mAlbumLayout.setBackgroundResource(R.drawable.round_album_selected);
            holder.mAlbumSeg.setTextColor(mContext.getResources().getColor(R.color.app_theme));
        } else {
            holder.mAlbumLayout.setBackgroundResource(R.drawable.round_album);
            holder.mAlbumSeg.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // The listener keeps the position passed to this bind, so a click reports the index the
        // row had when it was last bound.
        holder.mAlbumLayout.setOnClickListener(AlbumClickListener.create(this, position));
    }

    void onItemClicked(int position, View v) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.onAlbumClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int position);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        View mAlbumLayout;
        TextView mAlbumSeg;
        TextView mAlbumTag;

        public AlbumViewHolder(View view) {
            super(view);
            mAlbumLayout = view.findViewById(R.id.album_layout);
            mAlbumSeg = (TextView) view.findViewById(R.id.album_item_seg);
            mAlbumTag = (TextView) view.findViewById(R.id.album_item_tag);
        }
    }
}

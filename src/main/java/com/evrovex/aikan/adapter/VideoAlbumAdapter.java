/*
 * Feeds an AdapterView with episode cells, each showing a seg label and an optional tag. The cell
 * whose seg equals selectedSeg is highlighted. As a BaseAdapter it reuses views passed back into
 * getView, keeping each cell's ViewHolder in the view's tag. setSelectedSeg moves the highlight by
 * redrawing every cell.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoListEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumAdapter extends BaseAdapter {
    private List<VideoListEntity.DataBean> items = new ArrayList<>();
    private Context mContext;
    /**
     * Starting at "-1" highlights a cell only if some item's seg is exactly "-1".
     */
    private String  selectedSeg = "-1";

    static class ViewHolder {
        @BindView(R.id.album_layout)
        View mAlbumLayout;
        @BindView(R.id.album_item_seg)
        TextView mAlbumSeg;
        @BindView(R.id.album_item_tag)
        TextView mAlbumTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public VideoAlbumAdapter(List<VideoListEntity.DataBean> items, Context mContext) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view and holder are made only when no recycled view is offered; the holder is
        // stored in the tag so later calls skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.album_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mAlbumSeg.setText(items.get(position).seg);
        // Both branches set visibility because a recycled view may still carry the previous cell's
        // tag state.
        if (TextUtils.isEmpty(items.get(position).tag)) {
            viewHolder.mAlbumTag.setVisibility(View.GONE);
        }else {
            viewHolder.mAlbumTag.setText(items.get(position).tag);
            viewHolder.mAlbumTag.setVisibility(View.VISIBLE);
        }
        // isEmpty also covers a null selectedSeg before equals is called; segs compare as exact
        // strings, so "3" does not match "03".
        if (!TextUtils.isEmpty(selectedSeg) && selectedSeg.equals(items.get(position).seg)) {
            viewHolder.mAlbumLayout.setBackgroundResource(R.drawable.round_album_selected);
            viewHolder.mAlbumSeg.setTextColor(mContext.getResources().getColor(R.color.app_theme));
        } else {
            viewHolder.mAlbumLayout.setBackgroundResource(R.drawable.round_album);
            viewHolder.mAlbumSeg.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return view;
    }

    /**
     * 设置选中的分集
     *
     * @param seg 分集
     */
    public void setSelectedSeg(String seg) {
        // A null or empty seg removes the highlight from every cell.
        this.selectedSeg = seg;
        notifyDataSetChanged();
    }
}

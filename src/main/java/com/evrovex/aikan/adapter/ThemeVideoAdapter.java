/*
 * Shows a list of theme videos in a RecyclerView, one theme_video_item row per entry, with a
 * rounded poster image, the title and the formatted score followed by 分. onCreateViewHolder
 * inflates a row and caches its views in ThemeVideoViewHolder, and onBindViewHolder fills them
 * from the entry at that position. Taps on a row are reported as its position to the optional
 * OnItemClickListener given through setClickListener.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.ThemeVideoEntity;
import com.evrovex.aikan.utils.ScoreFormatter;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeVideoAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with the caller's own list, so after a notify call
     * getItemCount and binding see the caller's later edits to that list.
     */
    private List<ThemeVideoEntity.DataBean> items = new ArrayList<>();
    private OnItemClickListener clickListener;
    private Context mContext;

    public ThemeVideoAdapter(Context context, List<ThemeVideoEntity.DataBean> items) {
        this.mContext = context;
        this.items = items;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeVideoViewHolder holder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.theme_video_item, parent, false);
        holder = new ThemeVideoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ThemeVideoViewHolder holder = (ThemeVideoViewHolder) viewHolder;
        ThemeVideoEntity.DataBean item = items.get(position);
        GlideUtils.loadRoundedHighPriority(mContext, holder.image, item.pic_v);
        holder.title.setText(item.title);
        holder.tip.setText(ScoreFormatter.formatScore(item.score) + "分");
        // A new listener is attached on every bind and captures the position passed to that bind,
        // so the index it reports is the one the row had when it was last bound.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener has been set.
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ThemeVideoViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView tip;
        TextView title;
        View rootLayout;

        ThemeVideoViewHolder(View root) {
            super(root);
            rootLayout = root.findViewById(R.id.root_layout);
            image = (ImageView) root.findViewById(R.id.theme_video_image);
            tip = (TextView) root.findViewById(R.id.theme_video_tip);
            title = (TextView) root.findViewById(R.id.theme_video_title);
        }

    }

}

/*
 * Shows a vertical list of hub sections. Each row has a title, a center-cropped image, a
 * description and a horizontal nested RecyclerView of that section's dataList. onBindViewHolder
 * builds a fresh ThemeDetailAdapter for the section and a horizontal LinearLayoutManager for the
 * nested list. The inner adapter binds each entry's poster, title and score, and on a tap opens
 * VideoDetailActivity with the entry's lekuid. Both levels use the outer adapter's context for
 * inflating, loading images and starting the detail screen.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoHubEntity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.List;

public class VideoHubAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the row count follows the caller's list.
     */
    private List<VideoHubEntity.DataBean> items;
    private Context mContext;

    public VideoHubAdapter(Context context, List<VideoHubEntity.DataBean> items) {
        this.items = items;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoHubViewHolder viewHolder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_hub_item, parent, false);
        viewHolder = new VideoHubViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoHubViewHolder holder = (VideoHubViewHolder) viewHolder;
        VideoHubEntity.DataBean dataBean = items.get(position);
        holder.title.setText(dataBean.title);
        GlideUtils.loadCenterCrop(mContext, holder.image, dataBean.imagelist);
        holder.description.setText(dataBean.dec);
        // Each bind replaces both the nested adapter and its layout manager, so a recycled row
        // shows the new section's entries from the first one.
        holder.subRecyclerView.setAdapter(new ThemeDetailAdapter(dataBean));
        holder.subRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static, so it can use the outer mContext for inflating, loading images and starting
     * VideoDetailActivity.
     */
    private class ThemeDetailAdapter extends RecyclerView.Adapter {

        private VideoHubEntity.DataBean dataBean;

        ThemeDetailAdapter(VideoHubEntity.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.theme_detail_item, parent, false);
            return new DetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DetailViewHolder holder = (DetailViewHolder) viewHolder;
            // position indexes this section's dataList, whose size getItemCount reports.
            final VideoHubEntity.DataBean.DataListBean item = dataBean.dataList.get(position);
            GlideUtils.loadRoundedHighPriority(mContext, holder.image, item.pic_v);
            holder.title.setText(item.title);
            holder.tip.setText(item.score);
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final, so the listener opens the detail screen for the entry bound
                    // at this time, identified by its lekuid.
                    VideoDetailActivity.start(mContext, item.lekuid);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A section whose dataList is null throws here as soon as the nested list asks for its
            // size.
            return dataBean.dataList.size();
        }

        class DetailViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            ImageView tag;
            TextView tip;
            TextView title;
            View rootLayout;

            public DetailViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                tag = (ImageView) itemView.findViewById(R.id.tag);
                tip = (TextView) itemView.findViewById(R.id.tip);
                title = (TextView) itemView.findViewById(R.id.title);
                rootLayout = itemView.findViewById(R.id.root_layout);
            }

        }

    }

    /**
     * Non-static inner class that looks up and caches the views of a section row once per inflated
     * row.
     */
    class VideoHubViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView description;
        TextView title;
        RecyclerView subRecyclerView;

        public VideoHubViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            description = (TextView) itemView.findViewById(R.id.dec);
            title = (TextView) itemView.findViewById(R.id.title);
            subRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

    }
}

/*
 * A home-page section that lists the videos of one card entity under a header showing the card's
 * name. Only a multiple of three videos is shown. Only cards of type 2 get pictures, tips, a
 * duration or picture count, and a click listener. Clicks come back through callItemClick to
 * onItemClick, which opens video detail when playback is enabled and otherwise shows a notice.
 */
package com.evrovex.aikan.adapter.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.sectioned.BaseSection;
import com.evrovex.aikan.entity.VideoCardEntity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class HotVideoSection extends BaseSection {
    private Activity mActivity;
    VideoCardEntity.DataBeanX cardData;

    public HotVideoSection(Activity activity, VideoCardEntity.DataBeanX entity, int headerId) {
        // headerId chooses the header layout for each instance, while items always use
        // item_recommed.
        super(headerId, R.layout.item_recommed);
        mActivity = activity;
        cardData = entity;
    }

    @Override
    public int getContentCount() {
        // Drops the remainder so the count is a multiple of three: 8 videos give 8 − 2 = 6 rows,
        // and 2 videos give 0.
        return (cardData.videoList.size()) - (cardData.videoList.size()%3);
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder)holder;
        itemHolder.tv_name.setText(cardData.videoList.get(position).title);
        // A label of 0 means no tag; any other value is mapped to an icon by
        // VideoCardEntity.getTagResource.
        if (cardData.videoList.get(position).label != 0) {
            itemHolder.iv_update.setImageResource(VideoCardEntity.getTagResource(cardData.videoList.get(position).label));
            itemHolder.iv_update.setVisibility(View.VISIBLE);
        } else {
            itemHolder.iv_update.setVisibility(View.GONE);
        }
        // Only type 2 cards set the picture, tips, corner icon, score text and click listener;
        // other types bind just the title and the tag.
        if (cardData.type == 2) {
            GlideUtils.loadRoundedCorners(MyApp.getInstance(), itemHolder.iv_img, cardData.videoList.get(position).vpic);
            itemHolder.tv_update_msg.setText(cardData.videoList.get(position).tips);
            itemHolder.iv_pic.setImageResource(R.drawable.home_video_play);
            // Cleared first so no score text remains unless vtype is 6 or 8; the play icon is
            // likewise the default that vtype 8 replaces.
            itemHolder.tv_score.setText("");
            if (cardData.videoList.get(position).vtype == 6) {
                // time is formatted as milliseconds since the epoch in UTC, so it reads as minutes
                // and seconds: 95000 gives 01:35. Minutes wrap every hour, so 3,700,000 gives
                // 01:40.
                SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
                durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                itemHolder.tv_score.setText(durationFormat.format(new Integer(cardData.videoList.get(position).time)));
            }
            if (cardData.videoList.get(position).vtype == 8) {
                itemHolder.iv_pic.setImageResource(R.drawable.explodepoint_img_icon);
                itemHolder.tv_score.setText(cardData.videoList.get(position).picNum+"");
            }
            // The listener keeps the bound position and routes the tap back through callItemClick.
            itemHolder.ll_item.setOnClickListener(HotVideoClickListener.create(this, position));
        }
    }

    private void onItemClick(int position, View view) {
        if (!CommonUtils.isTotalLekuPlayEnabled()) {
            ToastUtils.showToast(mActivity.getString(R.string.video_no_play_tips));
        } else {
            VideoDetailActivity.start(mActivity, cardData.videoList.get(position).vid);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new HeadViewHolder(view);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        HeadViewHolder headViewHolder = (HeadViewHolder)holder;
        headViewHolder.mTitle.setText(cardData.name);
        // The guard keeps get(0) from running on an empty list; the first title is only written to
        // the debug log.
        if (!cardData.videoList.isEmpty()) {
            Log.d("this", String.valueOf(cardData.videoList.get(0).title));
        }
    }

    // Entry point for the item click listener
    static void callItemClick(HotVideoSection section, int position, View view) {
        section.onItemClick(position, view);
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_section_title) TextView mTitle;
        @BindView(R.id.title_icon) ImageView mIcon;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ButterKnife.bind fills these fields through HotVideoSection$ItemViewHolder_ViewBinding.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img) ImageView iv_img;
        @BindView(R.id.iv_update) ImageView iv_update;
        @BindView(R.id.tv_update_msg) TextView tv_update_msg;
        @BindView(R.id.tv_name) TextView tv_name;
        @BindView(R.id.tv_score) TextView tv_score;
        @BindView(R.id.ll_item) LinearLayout ll_item;
        @BindView(R.id.iv_pic) ImageView iv_pic;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a video card as a titled section of short entries. Each entry's title is always bound; for
 * cards of type 3 the entry also gets an image, a subtitle and a click target chosen by its ctype.
 * Entries of ctype 6 show a mm:ss duration and open the video player. Entries of ctype 8 show a
 * picture icon and count and open the article page. Both pass the entry's vid, and views in both
 * holders are bound through Butter Knife.
 */
package com.evrovex.aikan.adapter.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoCardEntity;
import com.evrovex.aikan.ui.activity.HotArticleActivity;
import com.evrovex.aikan.ui.activity.HotVideoNewActivity;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.adapter.sectioned.LayoutSection;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoFastSection extends LayoutSection {

    VideoCardEntity.DataBeanX cardData;
    Activity activity;

    public VideoFastSection(VideoCardEntity.DataBeanX cardData, int headType, Activity activity) {
        // Only a header layout and the item layout are given, so this section has no footer.
        super(headType, R.layout.item_video_fast);
        this.cardData = cardData;
        this.activity = activity;
    }

    @Override
    public int getContentCount() {
        // 只显示偶数个
        if (cardData.videoList.size() % 2 == 0) {
            // Example: 5 entries show 4, and a single entry shows none, leaving only the header.
            return cardData.videoList.size();
        } else {
            return cardData.videoList.size() - 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int realPosition) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.tv_name.setText(cardData.videoList.get(realPosition).title);

        // Cards of any other type get only the title.
        if (cardData.type == 3) {
            GlideUtils.loadRoundedCorners(MyApp.getInstance(),holder.iv_img,cardData.videoList.get(realPosition).hpic);
            if (cardData.videoList.get(realPosition).ctype == 6) {
                // 视频
                holder.iv_pic.setVisibility(View.GONE);
                // time is read as seconds and multiplied by 1000 to get milliseconds; formatting
                // in UTC keeps the local zone offset from shifting the result, so 125 seconds
                // shows 02:05. Only minutes and seconds are printed, so 3725 seconds also shows
                // 02:05.
                SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
                durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                holder.tv_score.setText(durationFormat.format(cardData.videoList.get(realPosition).time * 1000));
                // The lambda captures realPosition, and the entry is looked up again in videoList
                // when the click happens.
                holder.ll_item.setOnClickListener(view -> openVideo(realPosition, view));
            } else if (cardData.videoList.get(realPosition).ctype == 8) {
                // 资讯
                holder.iv_pic.setVisibility(View.VISIBLE);
                holder.tv_score.setText(cardData.videoList.get(realPosition).picNum + "");
                holder.ll_item.setOnClickListener(view -> openArticle(realPosition, view));
            }
        }
    }

    final void openVideo(int realPosition, View view) {
        HotVideoNewActivity.launch(activity,cardData.videoList.get(realPosition).vid);
    }

    final void openArticle(int realPosition, View view) {
        HotArticleActivity.start(activity,cardData.videoList.get(realPosition).vid);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder viewHolder) {
        HeadViewHolder holder = (HeadViewHolder) viewHolder;
        holder.mTitle.setText(cardData.name);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new HeadViewHolder(view);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_score)
        TextView tv_score;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.iv_pic)
        ImageView iv_pic;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_section_title)
        TextView mTitle;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Renders a card as a header, image items trimmed to an even count, and a footer theme link. The
 * header shows the card name and icon, and when more is set a tap opens VideoLibraryActivity
 * filtered by the card's datatype and name. Each item shows a rounded image, the item title in the
 * description view, an optional duration tip built from item.time, and an optional tag badge. An
 * item tap calls HomeEntity.click and then ThemeRepository.requestTheme with mType and the card's
 * name and id. The footer starts VideoThemeActivity on tap only when themeUrl is non-empty.
 */
package com.evrovex.aikan.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.sectioned.LayoutSection;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.ui.activity.VideoLibraryActivity;
import com.evrovex.aikan.ui.activity.VideoThemeActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.image.GlideUtils;

public class HotRecommendSection extends LayoutSection {

    private HomeEntity.DataBeanX sectionData;
    private Context mContext;
    private String mType;
    private String title;
    /**
     * Read only for emptiness in onThemeClicked.
     */
    private String themeUrl;

    public HotRecommendSection(Context context, HomeEntity.DataBeanX data, int headerResId, int layoutRes, String type, String title, String url) {
        super(headerResId, layoutRes, R.layout.home_hot_recommend_item);
        this.sectionData = data;
        this.mContext = context;
        this.mType = type;
        this.title = title;
        this.themeUrl = url;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new ThemeHeaderHolder(view);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
        ThemeHeaderHolder mThemeHeaderHolder = (ThemeHeaderHolder)holder;
        // For example, a title of "Hot" shows "Hot>>>"; a null title shows "null>>>".
        mThemeHeaderHolder.themeView.setText(title + ">>>");
        mThemeHeaderHolder.themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThemeClicked(view);
            }
        });
    }

    /**
     * When themeUrl is null or empty the tap does nothing, and its value is not passed to
     * VideoThemeActivity.start.
     */
    final void onThemeClicked(View view) {
        if (!TextUtils.isEmpty(themeUrl)) {
            VideoThemeActivity.start(mContext);
        }
    }

    @Override
    public int getContentCount() {
        // An odd size drops the last entry, so 7 entries give 6 items and entry 6 is never shown;
        // an even size, including 0, is kept as is.
        return sectionData.data.size() % 2 == 0 ? sectionData.data.size() : sectionData.data.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new HotRecommendItemHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        HotRecommendItemHolder itemHolder = (HotRecommendItemHolder)holder;
        // position is below the trimmed count, so this get stays inside the list.
        final HomeEntity.DataBeanX.DataBean item = sectionData.data.get(position);
        GlideUtils.loadRoundedCorners(mContext, itemHolder.mImage, item.imagelist);
        // This holder has no title view, so the item title goes into descView and item.dec is not
        // shown.
        itemHolder.descView.setText(item.title);
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the tip.
        if (TextUtils.isEmpty(item.time)) {
            itemHolder.mTip.setVisibility(View.GONE);
        } else {
            itemHolder.mTip.setVisibility(View.VISIBLE);
            // item.time is parsed as a whole number and multiplied by 1000 before formatting, so
            // "90" reaches formatDuration as 90000.
            itemHolder.mTip.setText(CommonUtils.formatDuration(CommonUtils.parseInt(item.time) * 1000));
        }
        // The listener captures this bind's item, so each rebind of a recycled holder points the
        // tap at its current entry.
        itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeEntity.click(mContext, item);
                ThemeRepository.requestTheme(mType, item.lekuid, sectionData.cardname, sectionData.id);
            }
        });

        // The badge shows only for a non-null tag with a non-zero resource, and GONE otherwise; a
        // non-numeric tag makes Integer.valueOf throw NumberFormatException.
        if (item.tag != null && HomeEntity.getTagResource(Integer.valueOf(item.tag)) != 0) {
            itemHolder.tagView.setBackgroundResource(HomeEntity.getTagResource(Integer.valueOf(item.tag)));
            itemHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tagView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new SectionHeaderHolder(view);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        SectionHeaderHolder mSectionHeaderHolder = (SectionHeaderHolder) holder;
        mSectionHeaderHolder.mTitle.setText(sectionData.cardname);
        GlideUtils.loadImageWithContext(mContext, mSectionHeaderHolder.mIcon, sectionData.cardicon);

        // Only a card with more shows the arrow and opens the filtered library when tapped.
        if (sectionData.more) {
            mSectionHeaderHolder.mArrow.setVisibility(View.VISIBLE);
            mSectionHeaderHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoLibraryActivity.startWithFilter(mContext, sectionData.datatype, sectionData.cardname, "");
                }
            });
        } else {
            mSectionHeaderHolder.mArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views for one item; unlike the other item holders it has no title view.
     */
    static class HotRecommendItemHolder extends RecyclerView.ViewHolder {
        View rootLayout;
        ImageView mImage;
        TextView descView;
        TextView mTip;
        ImageView tagView;

        public HotRecommendItemHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            mImage = (ImageView) itemView.findViewById(R.id.home_video_image);
            descView = (TextView) itemView.findViewById(R.id.home_video_desc);
            mTip = (TextView) itemView.findViewById(R.id.home_video_tip);
            tagView = (ImageView)itemView.findViewById(R.id.tag);
        }
    }

    /**
     * Holds the header views; headerLayout is the tap target when the card has more.
     */
    static class SectionHeaderHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        ImageView mArrow;
        View headerLayout;
        ImageView mIcon;

        public SectionHeaderHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.home_section_title);
            mArrow = (ImageView)itemView.findViewById(R.id.home_section_arrow);
            headerLayout = itemView.findViewById(R.id.home_section_layout);
            mIcon = (ImageView) itemView.findViewById(R.id.title_icon);
        }
    }

    /**
     * Holds the footer's theme link view; createFooterViewHolder returns it.
     */
    static class ThemeHeaderHolder extends RecyclerView.ViewHolder {
        TextView themeView;

        public ThemeHeaderHolder(View itemView) {
            super(itemView);
            themeView = itemView.findViewById(R.id.home_card_theme_tv);
        }
    }
}

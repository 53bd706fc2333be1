/*
 * Renders a card as a header, TV items trimmed to an even count, and a footer theme link. The
 * header shows the card name and icon, and when more is set a tap opens VideoLibraryActivity
 * filtered by the card's datatype and name. Each item shows a rounded image, title, description, a
 * tip line chosen by videotype, and an optional tag badge. An item tap calls
 * ThemeRepository.requestTheme first and then HomeEntity.click. The footer starts
 * VideoThemeActivity on tap only when themeUrl is non-empty.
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
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.image.GlideUtils;

public class TvSection extends LayoutSection {

    private HomeEntity.DataBeanX sectionData;
    private Context mContext;
    private String mType;
    private String mName; //板块名称
    private String title;
    /**
     * Read only for emptiness in onThemeClicked.
     */
    private String themeUrl;

    public TvSection(Context context, HomeEntity.DataBeanX data, int headerResId, int footerResId, String type, String name, String title, String url) {
        super(headerResId, footerResId, R.layout.home_tv_item);
        this.sectionData = data;
        this.mContext = context;
        this.mType = type;
        this.mName = name;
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
        // An odd size drops the last entry so items fill an even count: 3 entries give 2, and 1
        // entry gives 0, which leaves the section with no items.
        return sectionData.data.size() % 2 == 0 ? sectionData.data.size() : sectionData.data.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new VideoItemHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder,  int i) {
        final VideoItemHolder mVideoItemHolder = (VideoItemHolder) holder;
        // i is below the trimmed count, so this get stays inside the list.
        final HomeEntity.DataBeanX.DataBean item = sectionData.data.get(i);
        GlideUtils.loadRoundedCorners(mContext, mVideoItemHolder.mImage, item.imagelist);
        mVideoItemHolder.descView.setText(item.dec);
        mVideoItemHolder.mTitle.setText(item.title);

        // videotype 1 shows the score with the suffix 分, such as "9.0分"; any other value shows
        // updatetip.
        if (item.videotype == 1) {
            mVideoItemHolder.mTip.setText(item.score + "分");
        } else {
            mVideoItemHolder.mTip.setText(item.updatetip);
        }
        // Here requestTheme runs before HomeEntity.click, the reverse of the order used by the
        // other item taps in this package.
        mVideoItemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeRepository.requestTheme(mType, item.lekuid, sectionData.cardname, sectionData.id);
                HomeEntity.click(mContext, item);
            }
        });

        // The badge shows only for a non-null tag with a non-zero resource, and GONE otherwise,
        // which clears a badge left by an earlier bind; a non-numeric tag makes Integer.valueOf
        // throw NumberFormatException.
        if (item.tag != null && HomeEntity.getTagResource(Integer.valueOf(item.tag)) != 0) {
            mVideoItemHolder.tagView.setBackgroundResource(HomeEntity.getTagResource(Integer.valueOf(item.tag)));
            mVideoItemHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            mVideoItemHolder.tagView.setVisibility(View.GONE);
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
        // When more is false the arrow is hidden and no header listener is set in this method.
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
     * Looks up the item views by id once per holder, so they are reused on every rebind.
     */
    static class VideoItemHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        ImageView mImage;
        TextView descView;
        TextView mTip;
        View rootLayout;
        ImageView tagView;

        public VideoItemHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.home_video_title);
            mImage = (ImageView)itemView.findViewById(R.id.home_video_image);
            descView = (TextView)itemView.findViewById(R.id.home_video_desc);
            mTip = (TextView)itemView.findViewById(R.id.home_video_tip);
            rootLayout = itemView.findViewById(R.id.root_layout);
            tagView = (ImageView)itemView.findViewById(R.id.tag);
        }
    }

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

    static class ThemeHeaderHolder extends RecyclerView.ViewHolder {
        TextView themeView;

        public ThemeHeaderHolder(View itemView) {
            super(itemView);
            themeView = itemView.findViewById(R.id.home_card_theme_tv);
        }
    }
}

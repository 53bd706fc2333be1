/*
 * Binds one home-page card into a sectioned RecyclerView as a header followed by a list of large
 * image items. The header shows the card name and icon, and when the card's more flag is set a tap
 * opens VideoLibraryActivity filtered by the card's datatype and name. Each item is read from
 * sectionData.data by position and shows an image, title, description, a tip line and an optional
 * tag badge. A tap on an item calls HomeEntity.click and then ThemeRepository.requestTheme with
 * the section type and the card's name and id. mContext, mType and sectionData are set once in the
 * constructor and are read by every bind and click.
 */
package com.evrovex.aikan.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.sectioned.LayoutSection;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.ui.activity.VideoLibraryActivity;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.image.GlideUtils;

public class BigImageSection extends LayoutSection {

    private Context mContext;
    private String mType;
    /**
     * The card behind this section: its data list sets the item count, and its cardname, cardicon,
     * more, datatype and id feed the header and the click calls.
     */
    private HomeEntity.DataBeanX sectionData;

    public BigImageSection(Context context, HomeEntity.DataBeanX data, int headerResId, String type) {
        super(headerResId, R.layout.home_bigimage_item);
        this.sectionData = data;
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public int getContentCount() {
        // One item per entry with no trimming, so an empty list gives zero items.
        return sectionData.data.size();
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new VideoItemHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder,  final int position) {
        final VideoItemHolder mVideoItemHolder = (VideoItemHolder) holder;
        // position indexes sectionData.data directly, so it has to stay below getContentCount().
        final HomeEntity.DataBeanX.DataBean item = sectionData.data.get(position);

        GlideUtils.loadRoundedHighPriority(mContext, mVideoItemHolder.mImage, item.imagelist);
        mVideoItemHolder.descView.setText(item.dec);
        mVideoItemHolder.mTitle.setText(item.title);

        // videotype 1 shows the score with the suffix 分, so a score of 8.5 shows "8.5分"; any other
        // videotype shows updatetip instead.
        if (item.videotype == 1) {
            mVideoItemHolder.mTip.setText(item.score + "分");
        } else {
            mVideoItemHolder.mTip.setText(item.updatetip);
        }

        // The listener captures this bind's item, so a recycled holder gets a new listener on each
        // bind that points at its current entry.
        mVideoItemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeEntity.click(mContext, item);
                ThemeRepository.requestTheme(mType, item.lekuid, sectionData.cardname, sectionData.id);
            }
        });

        // The badge shows only for a non-null tag whose resource lookup is non-zero; otherwise the
        // view is set GONE, which also hides a badge left over from an earlier bind of the same
        // holder. The tag must parse as an int, because Integer.valueOf throws
        // NumberFormatException on any other text.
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
     * Looks up the item views by id once per holder, so bindItem can reuse them on every rebind.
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

    /**
     * Looks up the header views once; headerLayout is the tap target used when the card has more.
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

}

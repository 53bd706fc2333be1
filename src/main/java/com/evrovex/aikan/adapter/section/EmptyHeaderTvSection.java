/*
 * Renders a card as TV items trimmed to an even count, with a fixed empty layout in the first
 * layout slot and a theme link in the footer. The constructor passes R.layout.layout_home_empty
 * first and the caller's layoutRes second to LayoutSection, and this class creates and binds no
 * header holder of its own. The footer shows the title with ">>>" appended, and a tap starts
 * VideoThemeActivity only when themeUrl is non-empty. Each item tap calls HomeEntity.click before
 * ThemeRepository.requestTheme.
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
import com.evrovex.aikan.ui.activity.VideoThemeActivity;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.image.GlideUtils;

public class EmptyHeaderTvSection extends LayoutSection {

    private HomeEntity.DataBeanX sectionData;
    private Context mContext;
    private String mType;
    private String title;
    /**
     * Checked only for emptiness when the footer is tapped.
     */
    private String themeUrl;

    public EmptyHeaderTvSection(Context context, HomeEntity.DataBeanX data, int layoutRes, String type, String title, String url) {
        super(R.layout.layout_home_empty, layoutRes, R.layout.home_tv_item);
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
        // String concatenation gives, for example, "Hot>>>" for the title "Hot", and "null>>>"
        // when title is null.
        mThemeHeaderHolder.themeView.setText(title + ">>>");
        mThemeHeaderHolder.themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThemeClicked(view);
            }
        });
    }

    /**
     * themeUrl only gates the tap: when it is null or empty the click does nothing, and its value
     * is not passed to VideoThemeActivity.start.
     */
    final void onThemeClicked(View view) {
        if (!TextUtils.isEmpty(themeUrl)) {
            VideoThemeActivity.start(mContext);
        }
    }

    @Override
    public int getContentCount() {
        // An odd size drops the last entry so the count is always even: 5 entries give 4 items and
        // entry 4 is never bound, while 0 stays 0.
        return sectionData.data.size() % 2 == 0 ? sectionData.data.size() : sectionData.data.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new VideoItemHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        final VideoItemHolder mVideoItemHolder = (VideoItemHolder) holder;
        // position is below the trimmed count, which never exceeds the list size, so this get
        // stays in range.
        final HomeEntity.DataBeanX.DataBean item = sectionData.data.get(position);
        GlideUtils.loadRoundedCorners(mContext, mVideoItemHolder.mImage, item.imagelist);
        mVideoItemHolder.descView.setText(item.dec);
        mVideoItemHolder.mTitle.setText(item.title);

        // videotype 1 shows the score with the suffix 分; any other value shows updatetip.
        if (item.videotype == 1) {
            mVideoItemHolder.mTip.setText(item.score + "分");
        } else {
            mVideoItemHolder.mTip.setText(item.updatetip);
        }

        mVideoItemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeEntity.click(mContext, item);
                ThemeRepository.requestTheme(mType, item.lekuid, sectionData.cardname, sectionData.id);
            }
        });
        // A null tag or a zero resource hides the badge; a non-numeric tag makes Integer.valueOf
        // throw NumberFormatException.
        if (item.tag != null && HomeEntity.getTagResource(Integer.valueOf(item.tag)) != 0) {
            mVideoItemHolder.tagView.setBackgroundResource(HomeEntity.getTagResource(Integer.valueOf(item.tag)));
            mVideoItemHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            mVideoItemHolder.tagView.setVisibility(View.GONE);
        }
    }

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

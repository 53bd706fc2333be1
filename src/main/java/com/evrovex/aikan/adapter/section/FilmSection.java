/*
 * Renders a home card as a section of film items with a header, a content area and a theme footer.
 * The header shows the card icon and name and, when the card allows more, opens the video library
 * filtered by the card's data type. Each item loads the poster, title and description and shows a
 * score or update note plus an optional tag badge. Tapping an item opens it and reports it through
 * ThemeRepository. The footer shows the theme name and opens the theme page only when themeLink is
 * non-empty.
 */
package com.evrovex.aikan.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.ui.activity.VideoLibraryActivity;
import com.evrovex.aikan.ui.activity.VideoThemeActivity;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.adapter.sectioned.LayoutSection;

public class FilmSection extends LayoutSection {

    private Context mContext;
    private HomeEntity.DataBeanX cardData;
    private String mType;
    private String mName;
    private String themeName;
    private String themeLink;

    /**
     * The two resource ids become the header and footer layouts, while each content row uses
     * home_film_item.
     */
    public FilmSection(Context context, HomeEntity.DataBeanX cardData, int resourceId, int footerResourceId, String type, String name,String themeName,String themeLink) {
        super(resourceId, footerResourceId, R.layout.home_film_item);
        this.cardData = cardData;
        mContext = context;
        mType = type;
        mName = name;
        this.themeName = themeName;
        this.themeLink = themeLink;
    }


    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new FilmThemeViewHolder(view);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
        FilmThemeViewHolder viewHolder = (FilmThemeViewHolder) holder;
        viewHolder.themeView.setText(themeName + ">>>");
        viewHolder.themeView.setOnClickListener(this::onThemeClick);
    }

    final void onThemeClick(View v) {
        // themeLink only gates the navigation; the page is started with the context alone, without
        // the link or the name.
        if (!TextUtils.isEmpty(themeLink)) {
            VideoThemeActivity.start(mContext);
        }
    }

    @Override
    public int getContentCount() {
        // The count is rounded down to a multiple of three, so a trailing group of one or two
        // items is dropped. Examples: 7 items give 6, 9 give 9, and 2 give 0, which leaves the
        // section with no content rows.
        return cardData.data.size() % 3 == 0 ? cardData.data.size() : cardData.data.size() - cardData.data.size() % 3;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new FilmItemViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int realPosition) {
        final FilmItemViewHolder viewHolder = (FilmItemViewHolder) holder;
        final HomeEntity.DataBeanX.DataBean dataBean = cardData.data.get(realPosition);
        GlideUtils.loadRoundedHighPriority(mContext,viewHolder.mImage,dataBean.imagelist);
        viewHolder.mTitle.setText(dataBean.title);
        viewHolder.descView.setText(dataBean.dec);
        // Items with videotype 1 show their score followed by 分; every other type shows updatetip.
        if (dataBean.videotype == 1) {
            viewHolder.mTip.setText(dataBean.score + "分");
        } else {
            viewHolder.mTip.setText(dataBean.updatetip);
        }

        // The listener is set on each bind, replacing the one from the item a recycled holder
        // showed before.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeEntity.click(mContext, dataBean);
                ThemeRepository.requestTheme(mType, dataBean.lekuid, cardData.cardname, cardData.id);
            }
        });

        // A tag whose resource lookup returns 0 is treated like no tag and the badge is hidden;
        // the else branch also hides a badge left visible by a recycled holder.
        if(dataBean.tag != null && HomeEntity.getTagResource(Integer.valueOf(dataBean.tag)) != 0) {
            viewHolder.tagView.setBackgroundResource(HomeEntity.getTagResource(Integer.valueOf(dataBean.tag)));
            viewHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagView.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new FilmHeadViewHolder(view);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        FilmHeadViewHolder headViewHolder = (FilmHeadViewHolder) holder;
        GlideUtils.loadImageWithContext(mContext, headViewHolder.mIcon, cardData.cardicon);
        headViewHolder.mTitle.setText(cardData.cardname);
        // The arrow and the header click are set up only when the card has more to show.
        if(cardData.more) {
            headViewHolder.mArrow.setVisibility(View.VISIBLE);
            headViewHolder.sectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoLibraryActivity.startWithFilter(mContext, cardData.datatype, cardData.cardname, "");
                }
            });
        } else {
            headViewHolder.mArrow.setVisibility(View.GONE);
        }
    }

    static class FilmItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        ImageView mImage;
        TextView descView;
        TextView mTip;
        View itemLayout;
        ImageView tagView;

        public FilmItemViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.home_video_title);
            mImage = (ImageView) itemView.findViewById(R.id.home_video_image);
            descView = (TextView) itemView.findViewById(R.id.home_video_desc);
            mTip = (TextView) itemView.findViewById(R.id.home_video_tip);
            itemLayout = itemView.findViewById(R.id.root_layout);
            tagView = (ImageView) itemView.findViewById(R.id.tag);

        }
    }

    static class FilmHeadViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        ImageView mArrow;
        View sectionLayout;
        ImageView mIcon;

        public FilmHeadViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.home_section_title);
            mArrow = (ImageView) itemView.findViewById(R.id.home_section_arrow);
            sectionLayout = itemView.findViewById(R.id.home_section_layout);
            mIcon = (ImageView) itemView.findViewById(R.id.title_icon);
        }
    }

    static class FilmThemeViewHolder extends RecyclerView.ViewHolder {

        TextView themeView;

        public FilmThemeViewHolder(View itemView) {
            super(itemView);
            themeView = (TextView) itemView.findViewById(R.id.home_card_theme_tv);
        }
    }

}

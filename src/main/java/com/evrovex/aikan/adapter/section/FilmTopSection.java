/*
 * Shows a home card as a header, a single content row holding a horizontal list of the card's
 * films, and a theme footer. On each bind the content row gets a fresh HomeFilmAdapter built from
 * the card data and type, so the inner list is rebuilt whenever the row is rebound. The header
 * shows the card name and icon with its arrow always hidden and no click handling. The footer
 * opens the theme page only when themeLink is non-empty.
 */
package com.evrovex.aikan.adapter.section;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.HomeFilmAdapter;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.ui.activity.VideoThemeActivity;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.adapter.sectioned.LayoutSection;

public class FilmTopSection extends LayoutSection {


    Context mContext;
    HomeEntity.DataBeanX cardData;
    String mType;
    private String themeName;
    private String themeLink;

    public FilmTopSection(int headerResourceId, int footerResourceId, Context context, HomeEntity.DataBeanX cardData, String type, String themeName, String themeLink) {
        // Header and footer layouts come from the caller; the content row layout is fixed to
        // home_film_top.
        super(headerResourceId, footerResourceId, R.layout.home_film_top);
        mContext = context;
        this.cardData = cardData;
        mType = type;
        this.themeName = themeName;
        this.themeLink = themeLink;

    }


    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new ThemeViewHolder(view);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        viewHolder.themeView.setText(themeName + ">>>");
        // The footer text is the theme name followed by ">>>".
        viewHolder.themeView.setOnClickListener(this::onThemeClick);
    }

    final void onThemeClick(View v) {
        // Only the presence of themeLink is checked; the page is opened with the context alone.
        if (!TextUtils.isEmpty(themeLink)) {
            VideoThemeActivity.start(mContext);
        }
    }

    @Override
    public int getContentCount() {
        // One row only: all the card's films live inside the nested RecyclerView, not as rows of
        // this section.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new ListViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int realPosition) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        // Because the adapter and layout manager are created here, each rebind replaces the inner
        // list's adapter and resets its scroll position.
        HomeFilmAdapter adapter = new HomeFilmAdapter(mContext, cardData, mType);
        listViewHolder.list.setAdapter(adapter);
        listViewHolder.list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }


    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {

        ThemeHeadViewHolder headViewHolder = (ThemeHeadViewHolder) holder;

        headViewHolder.mTitle.setText(cardData.cardname);
        GlideUtils.loadImageWithContext(mContext, headViewHolder.mIcon, cardData.cardicon);
        // Unlike FilmSection, this header never offers a link to more content, so the arrow is
        // hidden on every bind.
        headViewHolder.mArrow.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new ThemeHeadViewHolder(view);
    }

    static class ThemeHeadViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        ImageView mArrow;
        View sectionLayout;
        ImageView mIcon;

        public ThemeHeadViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.home_section_title);
            mArrow = (ImageView) itemView.findViewById(R.id.home_section_arrow);
            sectionLayout = itemView.findViewById(R.id.home_section_layout);
            mIcon = (ImageView) itemView.findViewById(R.id.title_icon);
        }
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        RecyclerView list;

        public ListViewHolder(View itemView) {
            super(itemView);
            list = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }
    }


    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        TextView themeView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            themeView = (TextView) itemView.findViewById(R.id.home_card_theme_tv);
        }
    }
}

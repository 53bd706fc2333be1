/*
 * Shows a card as a single row that holds a horizontal nested RecyclerView, framed by a header
 * with the card name and icon and a footer theme link. getContentCount is fixed at 1, so bindItem
 * runs for that one row and hands the whole sectionData and mType to a new HorizontalFilmAdapter,
 * which binds the individual films. The header arrow is always hidden and no header tap is wired.
 * The footer starts VideoThemeActivity on tap only when themeUrl is non-empty.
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
import com.evrovex.aikan.adapter.HorizontalFilmAdapter;
import com.evrovex.aikan.adapter.sectioned.LayoutSection;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.ui.activity.VideoThemeActivity;
import com.evrovex.aikan.utils.image.GlideUtils;

public class FilmTopSection2 extends LayoutSection {

    Context mContext;
    HomeEntity.DataBeanX sectionData;
    String mType;
    private String title;
    private String themeUrl;

    public FilmTopSection2(int headerResId, int footerResId, Context context, HomeEntity.DataBeanX data, String type, String title, String url) {
        super(headerResId, footerResId, R.layout.home_film_top);
        mContext = context;
        sectionData = data;
        mType = type;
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
        // For example, a title of "Hot" shows "Hot>>>".
        mThemeHeaderHolder.themeView.setText(title + ">>>");
        mThemeHeaderHolder.themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThemeClicked(view);
            }
        });
    }

    /**
     * themeUrl only gates the tap: when it is null or empty nothing starts, and its value is not
     * passed on.
     */
    final void onThemeClicked(View view) {
        if (!TextUtils.isEmpty(themeUrl)) {
            VideoThemeActivity.start(mContext);
        }
    }

    @Override
    public int getContentCount() {
        // Always one row, whatever the number of films; the film count is handled inside the
        // nested adapter.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new NestedListHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        NestedListHolder mNestedListHolder = (NestedListHolder) holder;
        // Each bind builds a new adapter and a new horizontal LinearLayoutManager, replacing
        // whatever a recycled row carried from an earlier bind.
        HorizontalFilmAdapter mHorizontalFilmAdapter = new HorizontalFilmAdapter(mContext, sectionData, mType);
        mNestedListHolder.nestedList.setAdapter(mHorizontalFilmAdapter);
        mNestedListHolder.nestedList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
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
        // The arrow is hidden on every bind and headerLayout gets no listener, so this header only
        // displays the card name and icon.
        mSectionHeaderHolder.mArrow.setVisibility(View.GONE);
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

    /**
     * A non-static inner class, so each holder keeps a reference to the enclosing section; its
     * only view is the nested list found by R.id.mRecyclerView.
     */
    class NestedListHolder extends RecyclerView.ViewHolder {
        RecyclerView nestedList;

        public NestedListHolder(View itemView) {
            super(itemView);
            nestedList = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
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

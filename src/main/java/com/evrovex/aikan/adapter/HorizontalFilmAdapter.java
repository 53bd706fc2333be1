package com.evrovex.aikan.adapter;

import android.content.Context;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.HomeEntity;

/**
 * Horizontal row of wide (landscape) film cards with title and description for one home card
 * (FilmTopSection2). A tap opens the film and counts the click for the card.
 */
public class HorizontalFilmAdapter extends HomeFilmAdapter {

    public HorizontalFilmAdapter(Context context, HomeEntity.DataBeanX cardData, String type) {
        // The landscape layout must carry the same view ids as item_home_film, plus
        // home_video_desc.
        super(context, cardData, type, R.layout.item_horizontal_film);
    }

    @Override
    void bindText(FilmViewHolder holder, HomeEntity.DataBeanX.DataBean item) {
        // This replaces the tip line: mTip is never set in this row, only the description.
        holder.descView.setText(item.dec);
    }
}

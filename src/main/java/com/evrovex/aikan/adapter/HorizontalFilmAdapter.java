package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.image.GlideUtils;

/**
 * Horizontal row of wide (landscape) film cards with title and description for one home card
 * (FilmTopSection2). A tap opens the film and counts the click for the card.
 */
public class HorizontalFilmAdapter extends RecyclerView.Adapter<HorizontalFilmAdapter.FilmViewHolder> {

    private Context mContext;
    private HomeEntity.DataBeanX cardData;
    private String mType;

    public HorizontalFilmAdapter(Context context, HomeEntity.DataBeanX cardData, String type) {
        mContext = context;
        this.cardData = cardData;
        mType = type;
    }

    @Override
    public FilmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_film, parent, false);
        return new FilmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilmViewHolder holder, int position) {
        final HomeEntity.DataBeanX.DataBean item = cardData.data.get(position);
        GlideUtils.loadRoundedCorners(mContext, holder.mImage, item.imagelist);
        holder.mTitle.setText(item.title);
        holder.descView.setText(item.dec);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeEntity.click(mContext, item);
                ThemeRepository.requestTheme(mType, item.lekuid, cardData.cardname, cardData.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardData.data.size();
    }

    static class FilmViewHolder extends RecyclerView.ViewHolder {
        View rootLayout;
        ImageView mImage;
        TextView mTitle;
        TextView descView;

        FilmViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            mImage = (ImageView) itemView.findViewById(R.id.home_video_image);
            mTitle = (TextView) itemView.findViewById(R.id.home_video_title);
            descView = (TextView) itemView.findViewById(R.id.home_video_desc);
        }
    }
}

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
 * Horizontal row of film posters for one home card (FilmTopSection). A tap opens the film and
 * counts the click for the card. HorizontalFilmAdapter is the same row with its own layout and
 * text line.
 */
public class HomeFilmAdapter extends RecyclerView.Adapter<HomeFilmAdapter.FilmViewHolder> {

    /**
     * Constructor arguments are kept as given, not copied; the row reads cardData.data on every
     * bind and count.
     */
    private Context mContext;
    private HomeEntity.DataBeanX cardData;
    private String mType;
    private int mLayoutId;

    public HomeFilmAdapter(Context context, HomeEntity.DataBeanX cardData, String type) {
        this(context, cardData, type, R.layout.item_home_film);
    }

    /**
     * Lets a subclass supply its own row layout. That layout must hold every id FilmViewHolder
     * looks up.
     */
    HomeFilmAdapter(Context context, HomeEntity.DataBeanX cardData, String type, int layoutId) {
        mContext = context;
        this.cardData = cardData;
        mType = type;
        mLayoutId = layoutId;
    }

    @Override
    public FilmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new FilmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilmViewHolder holder, int position) {
        // Binding and getItemCount both read cardData.data, so position always indexes the list
        // the row was counted from.
        final HomeEntity.DataBeanX.DataBean item = cardData.data.get(position);
        GlideUtils.loadRoundedCorners(mContext, holder.mImage, item.imagelist);
        holder.mTitle.setText(item.title);
        bindText(holder, item);
        // A recycled holder gets a new listener on each bind, so a tap always acts on the item
        // bound last.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The film is opened first, then the click is counted for this card under mType.
                HomeEntity.click(mContext, item);
                ThemeRepository.requestTheme(mType, item.lekuid, cardData.cardname, cardData.id);
            }
        });
    }

    /**
     * videotype 1 shows the score, every other type its update tip, as in the film sections.
     */
    void bindText(FilmViewHolder holder, HomeEntity.DataBeanX.DataBean item) {
        if (item.videotype == 1) {
            // For example, a score of 8.5 shows as "8.5分".
            holder.mTip.setText(item.score + "分");
        } else {
            holder.mTip.setText(item.updatetip);
        }
    }

    @Override
    public int getItemCount() {
        return cardData.data.size();
    }

    static class FilmViewHolder extends RecyclerView.ViewHolder {
        View rootLayout;
        ImageView mImage;
        TextView mTitle;
        TextView mTip;
        TextView descView;

        FilmViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            mImage = (ImageView) itemView.findViewById(R.id.home_video_image);
            mTitle = (TextView) itemView.findViewById(R.id.home_video_title);
            mTip = (TextView) itemView.findViewById(R.id.home_video_tip);
            // Only HorizontalFilmAdapter's bindText reads this view. This class never touches it.
            descView = (TextView) itemView.findViewById(R.id.home_video_desc);
        }
    }
}

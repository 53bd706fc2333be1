package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.List;

/**
 * Horizontal episode list of the detail page: each item shows its picture (the video's poster when
 * the episode has none) and its title; the episode whose seg equals selectedSeg is highlighted.
 */
public class AlbumHorAdapter extends RecyclerView.Adapter<AlbumHorAdapter.AlbumHorViewHolder> {

    private Context mContext;
    private String videoPic;
    private List<VideoListEntity.DataBean> items;
    /**
     * Starts as "-1", so no episode is highlighted unless one has seg "-1".
     */
    private String selectedSeg = "-1";
    private OnItemClickListener listener;

    public AlbumHorAdapter(Context context, String videoPic, List<VideoListEntity.DataBean> items) {
        this.mContext = context;
        this.videoPic = videoPic;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedSeg(String seg) {
        this.selectedSeg = seg;
        // The whole list rebinds, so the old highlight is cleared too.
        notifyDataSetChanged();
    }

    @Override
    public AlbumHorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_hor, parent, false);
        return new AlbumHorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumHorViewHolder holder, int position) {
        VideoListEntity.DataBean item = items.get(position);
        GlideUtils.loadRoundedCorners(mContext, holder.image, TextUtils.isEmpty(item.pic) ? videoPic : item.pic);
        holder.title.setText(item.title);
        // A null or empty selectedSeg highlights nothing; the call is made on selectedSeg, so a
        // null item.seg is fine.
        boolean selected = !TextUtils.isEmpty(selectedSeg) && selectedSeg.equals(item.seg);
        // The color is set both ways because holders are recycled.
        holder.title.setTextColor(mContext.getResources().getColor(selected ? R.color.app_theme : R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Read at click time so the position is current after changes; it can be
                    // RecyclerView.NO_POSITION while the item is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class AlbumHorViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        AlbumHorViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.album_hor_image);
            title = (TextView) view.findViewById(R.id.album_hor_title);
        }
    }
}

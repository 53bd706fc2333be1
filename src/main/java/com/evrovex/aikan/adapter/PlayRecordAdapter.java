/*
 * Lists play records in a RecyclerView, each row showing how far the record was watched, with an
 * optional check box for selection. Binding reads the record, prefers an episode number saved in
 * preferences over the record's own seg, and picks the description text by videoType and a
 * local-video preference. selectionMode is shared by all rows and is changed through
 * setSelectionMode, which redraws every row. Row clicks only pass the position and check-box view
 * to the listener, which decides what changes.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.R;
import com.evrovex.aikan.db.PlayRecord;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * This empty list is replaced by the one given to the constructor.
     */
    private List<PlayRecord> records = new ArrayList<>();
    private ItemCheckListener itemCheckListener;
    /**
     * Starts false, so check boxes are hidden until setSelectionMode(true).
     */
    private boolean selectionMode = false;

    public interface ItemCheckListener {
        void onItemChecked(int position, ImageView imageView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        View rootLayout;
        @BindView(R.id.check_box)
        ImageView checkBox;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.video_desc)
        TextView videoDesc;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public PlayRecordAdapter(List<PlayRecord> records, Context mContext) {
        this.records = records;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    public ViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_fav_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createRecordViewHolder is the only factory, giving one view type.
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        PlayRecord playRecord = records.get(position);
        GlideUtils.loadRoundedCorners(mContext, holder.image, playRecord.image);
        holder.videoName.setText(playRecord.showTitle);

        // The key is "play_seg" plus showId, with "-1" as the stored-nothing default; an empty or
        // "-1" value falls back to playRecord.seg, while a stored "5" wins over the record.
        String seg = (String) PreferenceUtils.get("play_seg" + playRecord.showId, "-1");
        if (TextUtils.isEmpty(seg) || "-1".equals(seg)) {
            seg = playRecord.seg;
        }

        // Only videoType 2 includes the episode number; for seg "3" the text is "观看至第3集" followed
        // by the formatted videoPosTime.
        if (playRecord.videoType == 2) {//电视剧
            holder.videoDesc.setText("观看至第" + seg + "集" + CommonUtils.formatDuration(playRecord.videoPosTime));
        } else {
            holder.videoDesc.setText("观看至 " + CommonUtils.formatDuration(playRecord.videoPosTime));
        }

        // When the value stored under "local_video" plus showId equals showId, this replaces the
        // text set above with one that has no episode, whatever the videoType.
        if (TextUtils.equals(playRecord.showId, (String) PreferenceUtils.get("local_video" + playRecord.showId, ""))) {
            holder.videoDesc.setText("观看至" + CommonUtils.formatDuration(playRecord.videoPosTime));
        }

        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The check state is shown through the background drawable, not the image source, and
        // comes from the record's own checked flag.
        if (playRecord.checked) {
            holder.checkBox.setBackgroundResource(R.drawable.ic_check_on);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.ic_check_off);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemCheckListener != null) {
                    // position is fixed at bind time, so the listener gets the position this row
                    // had when it was last bound.
                    itemCheckListener.onItemChecked(position, holder.checkBox);
                }
            }
        });
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Redraws every row so each check box picks up the new visibility.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        // May be null; row clicks are then ignored.
        this.itemCheckListener = itemCheckListener;
    }
}

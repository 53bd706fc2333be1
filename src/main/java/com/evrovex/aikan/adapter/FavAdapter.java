/*
 * Lists favourite videos in a RecyclerView, with an optional edit mode that shows a check mark on
 * each row. Rows come from video_fav_item and are filled from the DataBean at their position.
 * setEditMode switches the checkbox on or off for all rows by rebinding them. Selection itself is
 * left to the ItemCheckListener, which gets the row position and its check view on each tap; the
 * adapter only draws item.checked.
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
import com.evrovex.aikan.entity.FavEntity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FavAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<FavEntity.DataBean> dataList = new ArrayList<>();
    /**
     * This is read only during binding, so a change needs the rebind that setEditMode triggers.
     */
    private boolean editMode = false;

    private ItemCheckListener listener;

    public FavAdapter(List<FavEntity.DataBean> dataList, Context context) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFavHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFavHolder((ViewHolder) holder, position);
    }

    public ViewHolder createFavHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.video_fav_item, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        return holder;
    }

    public void bindFavHolder(ViewHolder holder, final int position) {
        final FavEntity.DataBean item = dataList.get(position);
        ImageUtils.loadRoundedCorners(mContext, holder.image, item.pic_h);
        holder.videoName.setText(item.title);
        // The description is chosen in this order: the tips text with a suffix for videotype 1,
        // then non-empty tips, then the formatted createtime.
        if(item.videotype == 1){
            holder.videoDesc.setText(item.tips+"分");
        }else if(!TextUtils.isEmpty(item.tips)){
            holder.videoDesc.setText(item.tips);
        }else{
            holder.videoDesc.setText(CommonUtils.formatDate(item.createtime));

        }
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The check drawable is set even while the box is hidden, so it is already right when edit
        // mode turns on.
        if (item.checked) {
            holder.checkBox.setBackgroundResource(R.drawable.ic_check_on);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.ic_check_off);
        }
        // position is the one captured at bind time, and taps are ignored while no listener is
        // set.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemChecked(position, holder.checkBox);
                }
            }
        });
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemCheckListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * The check view is passed so the listener can redraw the tapped row without waiting for a
     * rebind.
     */
    public interface ItemCheckListener {
        void onItemChecked(int position, ImageView checkBox);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout) View rootLayout;
        @BindView(R.id.check_box) ImageView checkBox;
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.video_name) TextView videoName;
        @BindView(R.id.video_desc) TextView videoDesc;

        ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}

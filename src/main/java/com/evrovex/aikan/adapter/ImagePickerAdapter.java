/*
 * Grid adapter for a set of picked image paths, with each path shown as a thumbnail tile and one
 * extra add tile. View type 1 is a thumbnail loaded from mList and type 2 is the add tile, and
 * getItemCount caps the tiles at nine. Tapping a thumbnail posts its position on RxBus wrapped in
 * PositionHolder. Tapping the add tile calls the OnSelectListener given to setSelectListener, if
 * one is set. The list is kept as passed in, so callers that change it must notify the adapter
 * themselves.
 */
package com.evrovex.aikan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.event.PositionHolder;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.ArrayList;

public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private Activity activity;
    private ArrayList<String> mList;
    private OnSelectListener selectListener;

    public ImagePickerAdapter(Activity activity, ArrayList<String> list) {
        this.activity = activity;
        this.mList = list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ImageViewHolder(inflater.inflate(R.layout.lines_item_image, parent, false));
            case 2:
                return new PlusViewHolder(inflater.inflate(R.layout.item_lines_plus, parent, false));
            default:
                // getItemViewType returns only 1 or 2, so this branch is not reached.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ImageViewHolder) {
            bindImageViewHolder((ImageViewHolder)holder, position);
        } else if(holder instanceof PlusViewHolder) {
            bindPlusViewHolder((PlusViewHolder)holder, position);
        }
    }

    private void bindPlusViewHolder(PlusViewHolder plusViewHolder, int position) {
        // Hides the add tile once nine or more images are picked.
        if(getImageCount() >= 9) {
            plusViewHolder.plusImage.setVisibility(View.GONE);
        }
        plusViewHolder.plusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setSelectListener is called, or after it is given null, do nothing.
                if(selectListener != null) {
                    selectListener.select();
                }
            }
        });
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void bindImageViewHolder(ImageViewHolder holder, int position) {
        GlideUtils.loadCenterCrop(activity, holder.image, mList.get(position));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one this holder was bound with, not re-read at tap time.
                RxBus.getInstance().post(new PositionHolder(position));
            }
        });
    }

    // Positions past the picked images show the "add" tile
    @Override
    public int getItemViewType(int position) {
        // Example with three images: positions 0 to 2 get type 1, and position 3 gives 3 >= 3 and
        // 4 != 3, so it gets type 2.
        return position >= mList.size() && position + 1 != mList.size() ? 2 : 1;
    }

    // Picked images plus one "add" tile, capped at nine tiles
    @Override
    public int getItemCount() {
        // Example: two images give three tiles, eight give nine with the add tile last, and nine
        // give 10, cut to 9, so all tiles are images and there is no add tile.
        int count = mList.size() + 1;
        return count < 9 ? count : 9;
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    class PlusViewHolder extends RecyclerView.ViewHolder {
        private final ImageView plusImage;
        public PlusViewHolder(View itemView) {
            super(itemView);
            plusImage = (ImageView) itemView.findViewById(R.id.image_plus);
        }
    }

    /**
     * Counts picked paths, not tiles; below nine it is one less than getItemCount.
     */
    public int getImageCount() {
        return mList.size();
    }

    public interface OnSelectListener {
        void select();
    }
}

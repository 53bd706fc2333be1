package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.image.GlideUtils;

/**
 * The images of one line, one row each. img is the line's comma-separated list of image URLs,
 * e.g. "a.jpg,b.jpg" gives two rows.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    private Context mContext;
    private String[] images;

    /**
     * A null img throws here.
     */
    public ImageListAdapter(Context context, String img) {
        mContext = context;
        // Entries are not trimmed: "a.jpg, b.jpg" gives a second URL that starts with a space.
        // Trailing commas add no rows, so "a.jpg,b.jpg," gives two.
        images = img.split(",");
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_list, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Each row loads one URL; the array stays fixed for the life of the adapter.
        GlideUtils.loadImage(mContext, holder.image, images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}

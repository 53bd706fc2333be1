package com.evrovex.aikan.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads the recommend banner's pages (image urls) with Glide, with rounded corners like the
 * recommend cards.
 */
public class GlideBannerLoaderTwo extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // As in GlideBannerLoader, each path must be a String url; other types throw
        // ClassCastException.
        GlideUtils.loadRoundedCorners(context, imageView, (String) path);
    }
}

package com.evrovex.aikan.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads the home banner's pages (image urls) with Glide, cropped to fill the page.
 */
public class GlideBannerLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner must be given String urls; any other path type throws ClassCastException
        // here.
        GlideUtils.loadCenterCrop(context, imageView, (String) path);
    }
}

package com.evrovex.aikan.utils.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * The two loads some adapters call under this name; the same as GlideUtils.
 */
public class ImageUtils {

    public static void loadRoundedCorners(Context context, ImageView imageView, String url) {
        // Forwarding only, so these adapters look the same as the GlideUtils callers; change
        // styles in GlideUtils.
        GlideUtils.loadRoundedCorners(context, imageView, url);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        GlideUtils.loadCircleImage(context, imageView, url);
    }
}

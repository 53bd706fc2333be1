package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the umeng social SDK (not served by any registry): an image to share, by URL.
 */
public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}

/*
 * Hosts an image-cropping screen: setBitmap builds a ZoomImageView showing the bitmap with a
 * ClipBorderView over it, both filling the layout, and getClipPath hands off to the image view's
 * captureAndSave.
 */
package com.evrovex.aikan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 图片裁剪布局：图片视图上叠加裁剪边框
 */
public class ClipImageLayout extends RelativeLayout {

    private ClipBorderView borderView;
    private ZoomImageView clipImageView;
    private Bitmap bm;
    private Context mContext;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * The border view is added second so it draws above the image.
     */
    private void init(Context context) {
        clipImageView = new ZoomImageView(context);
        borderView = new ClipBorderView(context);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        clipImageView.setImageBitmap(bm);

        this.addView(clipImageView, lp);
        this.addView(borderView, lp);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bm = bitmap;
        init(mContext);
    }

    /**
     * Needs a prior setBitmap call, since the image view is only created there.
     */
    public String getClipPath() {
        return clipImageView.captureAndSave();
    }

}

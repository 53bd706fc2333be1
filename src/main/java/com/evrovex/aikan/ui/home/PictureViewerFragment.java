/*
 * Shows one image from a list of URLs passed in the arguments, with a position counter, a back
 * button and a save button. onCreateView reads position and imagelist and loads the image with
 * Glide, using a separate helper for URLs that end in "gif". Saving runs on a new thread that
 * downloads and stores the image, and the helpers report back through mHandler, which shows a
 * toast. onActivityResult passes results on to the share SDK.
 */
package com.evrovex.aikan.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.shizhefei.fragment.BaseFragment;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PictureViewerFragment extends BaseFragment implements View.OnClickListener {
    private int mPosition;
    private ImageView pictureView;
    private ImageView mBack;
    private ImageView savePicView;
    private Activity mActivity;
    private String[] imageUrls;
    private TextView positionText;
    private SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA};

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * builds the fragment; what 0 shows a success toast, 1 a failure toast, and other codes are
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    ToastUtils.showToast("保存成功");
                    break;
                case 1:
                    ToastUtils.showToast("保存失败");
                    break;
            }
        }
    };


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        mActivity = getActivity();
        setContentView(R.layout.picture_fragment);

        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        pictureView = (ImageView) findViewById(R.id.picture);
        savePicView = (ImageView) findViewById(R.id.save_pic);
        savePicView.setOnClickListener(this);
        positionText = (TextView) findViewById(R.id.pic_position);

        // Both argument keys must be present; the position is zero-based and must be a valid index
        // into imageUrls.
        mPosition = getArguments().getInt("position");
        imageUrls = getArguments().getStringArray("imagelist");

        // The int addition runs before the string concatenation, so position 0 of three URLs shows
        // "1/3".
        positionText.setText(mPosition + 1 + "/" + imageUrls.length);

        // The choice depends only on the URL suffix, so any URL ending in "gif" goes to the GIF
        // helper, both here and when saving.
        if (imageUrls[mPosition].endsWith("gif")) {
            GlideUtils.loadCenterCrop(mActivity, pictureView, imageUrls[mPosition]);
        } else {
            // Other images load into a SimpleTarget, so the placeholder and the loaded drawable
            // are set by hand and the scale type switches to FIT_CENTER once the image is ready;
            // dontAnimate skips Glide's transition.
            Glide.with(mActivity).load(imageUrls[mPosition]).placeholder
                    (R.drawable.ic_default_16p9).error(R.drawable.ic_default_16p9).dontAnimate().into(new SimpleTarget<GlideDrawable>() {

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    pictureView.setImageDrawable(resource);
                    pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    pictureView.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.save_pic:
                // The download does network I/O, so it runs on its own thread, and results come
                // back through mHandler instead of touching views from here.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (imageUrls[mPosition].endsWith("gif")) {
                            CommonUtils.downloadGifToGallery(mHandler, mActivity, imageUrls[mPosition]);
                        } else {
                            // The downloaded bytes are decoded into a Bitmap before the gallery
                            // helper stores it.
                            Bitmap mBitmap = CommonUtils.decodeBitmap(CommonUtils.downloadBytes(imageUrls[mPosition]));
                            CommonUtils.saveBitmapToGallery(mHandler, mActivity, mBitmap);
                        }
                    }
                }).start();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to the share SDK so it can complete its own callbacks.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }
}

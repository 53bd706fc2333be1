package com.evrovex.aikan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.ClipImageLayout;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

/**
 * Crops the picture named by extra "imgpath" to a square in ClipImageLayout. "确定" returns the
 * cropped file's path as result extra "imgpath"; "取消" and back return nothing.
 */
public class DisplayImageActivity extends SwipeBackActivity implements View.OnClickListener {

    private ClipImageLayout clipLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_display_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        clipLayout = (ClipImageLayout) findViewById(R.id.clip_layout);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        // A missing or empty path, or a file that cannot be decoded, closes the screen with a
        // toast and no result.
        Bitmap bitmap = decode(getIntent().getStringExtra("imgpath"));
        if (bitmap == null) {
            ToastUtils.showToast("图片加载失败");
            finish();
            return;
        }
        clipLayout.setBitmap(bitmap);
    }

    /**
     * Reads the picture at a power-of-two reduction no smaller than the screen.
     */
    private Bitmap decode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles only while both halved sides still cover the screen. For example,
        // 4000x3000 on a 720x1280 screen gives 2, so the decode is 2000x1500.
        while (options.outWidth / (sample * 2) >= metrics.widthPixels
                && options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Finishing without setResult returns RESULT_CANCELED.
                finish();
                break;
            case R.id.confirm:
                Intent data = new Intent();
                data.putExtra("imgpath", clipLayout.getClipPath());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}

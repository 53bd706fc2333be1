package com.evrovex.aikan.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.PictureAdapter;
import com.evrovex.aikan.entity.ImageItem;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks one picture from the device's images, newest first, in a grid (PictureAdapter). Extra
 * "type" is the adapter's mode (1, single choice, by default). Tapping a picture returns its file
 * path as result extra "pic".
 */
public class ChooseImageActivity extends SwipeBackActivity {

    private final ArrayList<ImageItem> items = new ArrayList<>();
    private PictureAdapter adapter;

    /**
     * The adapter posts the chosen picture's path in obj (single choice).
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages without a String obj are ignored, and the screen stays open.
            if (msg.obj instanceof String) {
                Intent data = new Intent();
                data.putExtra("pic", (String) msg.obj);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("选择图片");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // "type" goes straight to PictureAdapter; it is 1 when the extra is absent.
        int type = getIntent().getIntExtra("type", 1);
        adapter = new PictureAdapter(this, items, handler, new ArrayList<ImageItem>(), 0, type);
        ((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
        loadImages();
    }

    private void loadImages() {
        // The query runs on the io scheduler and the result is delivered on the main thread, where
        // the adapter is changed. bindToLifecycle drops the result once the activity goes away.
        Observable.fromCallable(this::queryImages)
                .subscribeOn(Schedulers.io())
                .compose(this.<List<ImageItem>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showImages, this::onLoadError);
    }

    private List<ImageItem> queryImages() {
        List<ImageItem> list = new ArrayList<>();
        // Only the file path column is read, newest modified first. A null cursor yields an empty
        // list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(new ImageItem(cursor.getString(0), false));
                }
            } finally {
                // Closed in finally, so a failing row read still releases the cursor.
                cursor.close();
            }
        }
        return list;
    }

    void showImages(List<ImageItem> list) {
        // Clearing first makes a reload replace the grid rather than append to it.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        // With no pictures, the screen stays open and only shows a toast.
        if (items.isEmpty()) {
            ToastUtils.showToast("没有找到图片");
        }
    }

    /**
     * Any query failure lands here. The grid stays empty and the screen stays open.
     */
    void onLoadError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToast("无法读取相册");
    }
}

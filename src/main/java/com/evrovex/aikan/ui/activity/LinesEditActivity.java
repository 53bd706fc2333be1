package com.evrovex.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.ImagePickerAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.LinesAddEntity;
import com.evrovex.aikan.entity.QiNiuEntity;
import com.evrovex.aikan.entity.VideoCategoryEntity;
import com.evrovex.aikan.event.CategoryHolder;
import com.evrovex.aikan.event.PositionHolder;
import com.evrovex.aikan.event.bus.LinesRefreshEvent;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.EncryptUtils;
import com.evrovex.aikan.utils.QiniuUploader;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Publishes a line: its text, the video it quotes (picked in LinesVideoSearchActivity) and up to
 * nine images. The images go to Qiniu first, one after another, with one upload token; their URLs
 * are then sent with the line. A published line refreshes the lines lists.
 */
public class LinesEditActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Request code for ChooseImageActivity; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 1;

    private ImageView mBack;
    private TextView mSubmit;
    private EditText mInput;
    private View mVideoLayout;
    private ImageView mVideoImage;
    private TextView mVideoTitle;
    private RecyclerView mImageRecyclerView;
    private ImagePickerAdapter imageAdapter;

    /**
     * Local paths of the picked images, in the order they were added.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * URLs of the images uploaded so far in the current publish.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * The quoted video; null until one is chosen.
     */
    private VideoCategoryEntity.DataBean video;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LinesEditActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lines_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mSubmit = (TextView) findViewById(R.id.lines_edit_submit);
        mInput = (EditText) findViewById(R.id.lines_edit_input);
        mVideoLayout = findViewById(R.id.lines_edit_video);
        mVideoImage = (ImageView) findViewById(R.id.lines_edit_video_image);
        mVideoTitle = (TextView) findViewById(R.id.lines_edit_video_title);
        mImageRecyclerView = (RecyclerView) findViewById(R.id.lines_edit_images);
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mVideoLayout.setOnClickListener(this);

        imageAdapter = new ImagePickerAdapter(this, images);
        imageAdapter.setSelectListener(new ImagePickerAdapter.OnSelectListener() {
            @Override
            public void select() {
                chooseImage();
            }
        });
        mImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mImageRecyclerView.setAdapter(imageAdapter);

        // The chosen video arrives as an RxBus post rather than an activity result, and is handled
        // on the main thread because it updates views.
        subscriptions.add(RxBus.getInstance().toObservable(CategoryHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesEditVideoChosenAction.create(this)));
        // A PositionHolder carries the index of the tapped image, so the preview opens at that
        // picture.
        subscriptions.add(RxBus.getInstance().toObservable(PositionHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesEditPreviewAction.create(this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lines_edit_video:
                LinesVideoSearchActivity.start(this);
                break;
            case R.id.lines_edit_submit:
                publish();
                break;
        }
    }

    /**
     * One picture per pick; the add tile disappears once nine are in.
     */
    private void chooseImage() {
        Intent intent = new Intent(this, ChooseImageActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a pick counts only when it returns an intent with a non-empty
        // "pic".
        if (requestCode == REQUEST_CHOOSE_IMAGE && data != null) {
            String pic = data.getStringExtra("pic");
            // Nine is enforced here too, so a result that arrives once nine are in is dropped.
            if (!TextUtils.isEmpty(pic) && images.size() < 9) {
                images.add(pic);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces any earlier choice. The cover view shows only after a video has been chosen.
     */
    void onVideoChosen(CategoryHolder holder) {
        video = holder.category;
        mVideoTitle.setText(video.title);
        mVideoImage.setVisibility(View.VISIBLE);
        GlideUtils.loadCenterCrop(this, mVideoImage, video.pic_v);
    }

    void previewImages(PositionHolder holder) {
        PreviewImageActivity.start(this, images.toArray(new String[images.size()]), holder.position);
    }

    /**
     * Needs a video, some text and a logged-in user. Without images the line is sent at once;
     * otherwise an upload token is fetched first.
     */
    private void publish() {
        // Login is checked last, so the user is sent to log in only once the line is complete.
        if (video == null) {
            ToastUtils.showToast("请选择台词出处的影片");
            return;
        }
        if (TextUtils.isEmpty(mInput.getText().toString().trim())) {
            ToastUtils.showToast("请输入台词");
            return;
        }
        // True means the user was redirected to log in; nothing is sent and the button stays
        // enabled.
        if (CommonUtils.requireLoginWithRedirect(this)) {
            return;
        }
        // Disabled until this publish ends, so one tap sends one line.
        mSubmit.setEnabled(false);
        if (images.isEmpty()) {
            // An empty "pic" means the line has no images.
            submitLines("");
        } else {
            ApiFactory.getCommunityApi().getQiniuToken()
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UploadTokenAction.create(this), LinesEditUploadErrorAction.create(this));
        }
    }

    void onUploadTokenReceived(QiNiuEntity entity) {
        // An empty token is handled like a failed request, which re-enables the button.
        if (TextUtils.isEmpty(entity.token)) {
            onUploadFailed();
            return;
        }
        // Cleared so that a retry after a failed upload does not resend URLs from the earlier
        // attempt.
        uploadedUrls.clear();
        uploadImage(entity.token, 0);
    }

    /**
     * Uploads the image at index, then the next one; after the last the line is sent with the
     * uploaded URLs joined by commas.
     */
    private void uploadImage(final String token, final int index) {
        // Reached right after the last upload succeeds. The URLs are in image order because
        // uploads run one at a time.
        if (index >= images.size()) {
            submitLines(TextUtils.join(",", uploadedUrls));
            return;
        }
        // Second resolution gives a 14-digit stamp. Image 2, for example, is keyed from that stamp
        // plus "android2" before encoding.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The index keeps the keys of one publish apart, as they share the same second.
        String key = EncryptUtils.encode(sdf.format(new Date()) + "android" + index);
        QiniuUploader.upload(new File(images.get(index)), key, token, new QiniuUploader.UploadCallback() {
            @Override
            public void onSuccess(String key) {
                uploadedUrls.add("http://images.example/" + key);
                // Each success starts the next upload, so at most one upload runs at a time.
                uploadImage(token, index + 1);
            }

            @Override
            public void onFailure() {
                // A failure ends the chain, and the line is not sent; the next publish starts
                // again from image 0.
                onUploadFailed();
            }
        });
    }

    void onUploadError(Throwable e) {
        e.printStackTrace();
        onUploadFailed();
    }

    private void onUploadFailed() {
        ToastUtils.showToast("图片上传失败");
        mSubmit.setEnabled(true);
    }

    /**
     * pic is "" or the comma-joined URLs, e.g. "a,b" for two images.
     */
    private void submitLines(String pic) {
        Map<String, String> params = new HashMap<>();
        params.put("lekuid", video.lekuid);
        params.put("title", video.title);
        params.put("content", mInput.getText().toString().trim());
        params.put("pic", pic);
        params.put("ss", ApiFactory.getSignature());
        ApiFactory.getLinesApi().addLines(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesSubmitResultAction.create(this), LinesSubmitErrorAction.create(this));
    }

    void onSubmitResult(LinesAddEntity entity) {
        // Re-enabled on every reply, so a rejected line can be sent again after editing.
        mSubmit.setEnabled(true);
        // busCode "0" is success. Any other code shows the server's busMsg, or a generic message
        // when busMsg is empty.
        if ("0".equals(entity.busCode)) {
            ToastUtils.showToast("发布成功");
            // Posted before finishing, so the lines lists refresh even though this screen closes.
            RxBus.getInstance().post(new LinesRefreshEvent());
            finish();
        } else {
            ToastUtils.showToast(TextUtils.isEmpty(entity.busMsg) ? "发布失败" : entity.busMsg);
        }
    }

    void onSubmitError(Throwable e) {
        e.printStackTrace();
        mSubmit.setEnabled(true);
        ToastUtils.showToast("发布失败");
    }
}

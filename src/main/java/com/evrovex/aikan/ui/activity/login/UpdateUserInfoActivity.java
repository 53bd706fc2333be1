/*
 * Shows the signed-in user's avatar, nickname and sex from preferences and lets each be changed.
 * Nickname and sex edits call updateUserInfo directly. That method posts all three values to the
 * server and, on code "0", stores them locally and broadcasts a UserProfile on RxBus. An avatar
 * change runs a longer chain routed by request codes: camera or gallery, a crop screen, an upload
 * token, compression and upload, and finally updateUserInfo with the new URL. The fields nick,
 * avatarUrl and imagePath carry data between these asynchronous steps. progressDialog is shown
 * once a cropped image is returned and is closed by the save and failure paths.
 */
package com.evrovex.aikan.ui.activity.login;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.QiNiuEntity;
import com.evrovex.aikan.ui.activity.ChooseImageActivity;
import com.evrovex.aikan.ui.activity.DisplayImageActivity;
import com.evrovex.aikan.utils.EncryptUtils;
import com.evrovex.aikan.utils.PermissionHelper;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.QiniuUploader;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ImageCompressor;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.event.UserProfile;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserInfoActivity extends SwipeBackActivity {

    @BindView(R.id.info_avatar)
    ImageView mAvatar;
    @BindView(R.id.info_nick)
    TextView mNickText;
    @BindView(R.id.info_sex)
    TextView mSexText;

    /**
     * Set by updateUserInfo to the truncated nickname it sends, and read back by onUpdateSuccess
     * so the value persisted is the value sent.
     */
    private String nick;
    /**
     * Starts as the stored icon and is replaced by the uploaded image's URL. Every save sends it,
     * so nickname or sex edits resend the current avatar.
     */
    private String avatarUrl;
    /**
     * Path returned by the crop screen; uploadAvatar compresses this file.
     */
    private String imagePath;
    /**
     * Non-cancelable loading dialog built once in initData. It is shown only for avatar uploads,
     * while the save and failure handlers dismiss it only if it is showing.
     */
    private Dialog progressDialog;

    /**
     * Request codes that route onActivityResult: 3 for a gallery pick, 4 for a camera capture and
     * 5 for a crop. They must stay distinct.
     */
    private final int requestChooseImage = 3;
    private final int requestCapture = 4;
    private final int requestCrop = 5;
    /**
     * Millisecond stamp that names the capture file, e.g. 123 gives 123head.jpg in the external
     * storage root. onActivityResult rebuilds that same path from it.
     */
    private long captureTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        avatarUrl = PreferenceUtils.getUserIcon();
        GlideUtils.loadCircleImage(this, mAvatar, avatarUrl);
        mNickText.setText(PreferenceUtils.getUserName());
        mSexText.setText(PreferenceUtils.getUserSex());

        // The layout is inflated with a null parent, so its size comes from the explicit
        // wrap_content params passed to setContentView.
        progressDialog = new Dialog(this, R.style.progress_dialog);
        final View layout = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        progressDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txt = (TextView) progressDialog.findViewById(R.id.loading_text);
        txt.setText("正在上传头像...");
    }

    /**
     * These four ids must match the ones the view binding attaches click listeners to.
     */
    @OnClick({R.id.back, R.id.info_avatar_layout, R.id.info_nick_layout, R.id.info_sex_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.info_avatar_layout:
                showAvatarDialog();
                break;
            case R.id.info_nick_layout:
                showNicknameDialog();
                break;
            case R.id.info_sex_layout:
                showSexDialog();
                break;
        }
    }

    private void showNicknameDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("标题")
                .setPlaceholder("在此输入您的昵称").setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            // Names longer than 10 characters keep only their first 10, e.g. 12
                            // typed characters become 10. updateUserInfo reads the label, so the
                            // label must be set before that call.
                            if(text.length() >10){
                                mNickText.setText(text.toString().substring(0,10));
                            }else {
                                mNickText.setText(text.toString());
                            }
                            updateUserInfo();
                            dialog.dismiss();
                        } else {
                            // Empty input shows a toast and leaves the dialog open for another
                            // try.
                            ToastUtils.showToast("请填入昵称");
                        }

                    }
                })
                .show();
    }

    private void showSexDialog() {
        int selected = 0;
        // Index 1 is checked only when the label equals the second item; any other text, empty
        // included, checks the first.
        if("女".equals(mSexText.getText().toString())) {
            selected = 1;
        }else {
            selected = 0;
        }

        // Captured so the click handler can skip the server call when the already-current option
        // is picked.
        final int originalIndex = selected;

        final String[] items = new String[]{"男", "女"};
        final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
        builder.setCheckedIndex(selected)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label changes even when the choice is the same, because
                        // updateUserInfo reads the value to send from it.
                        mSexText.setText(items[which]);
                        if(originalIndex != which){
                            updateUserInfo();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }


    private void showAvatarDialog() {
        final String[] items = new String[]{"拍照", "从相册选择"};
        final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
        builder.addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               switch (which) {
                   case 0:
                       // Camera work runs only in onGranted, which depends on
                       // onRequestPermissionsResult forwarding the grant to PermissionHelper.
                       PermissionHelper.requestPermissions(UpdateUserInfoActivity.this, new PermissionHelper.PermissionCallback() {
                           @Override
                           public void onGranted() {
                               captureTime = System.currentTimeMillis();
                               File output = new File(Environment.getExternalStorageDirectory(), captureTime + "head.jpg");
                               Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                               // Below API 24 a file Uri is passed directly. From API 24 on,
                               // exposing a file Uri to another app throws, so a MediaStore row
                               // holding the file path is inserted and its content Uri is passed
                               // instead. In both cases the camera writes to the path that
                               // onActivityResult rebuilds.
                               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                   Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                   intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
                                   startActivityForResult(intent, requestCapture);
                               } else {
                                   ContentValues contentValues = new ContentValues(1);
                                   contentValues.put(MediaStore.Images.Media.DATA, output.getAbsolutePath());
                                   Uri uri = getContentResolver().insert(
                                           MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                   cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                   startActivityForResult(cameraIntent, requestCapture);
                               }
                           }
                       }, Manifest.permission.CAMERA);
                       break;
                   case 1:
                       // The gallery screen is started with type 1 and returns the chosen path in
                       // the pic extra.
                       Intent intent = new Intent(UpdateUserInfoActivity.this, ChooseImageActivity.class);
                       intent.putExtra("type", 1);
                       startActivityForResult(intent, requestChooseImage);
                       break;
               }
               dialog.dismiss();
            }
        })
        .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept across recreation; without it, a recreated activity would build the capture path
        // from 0 and look for the wrong file.
        outState.putLong("captureTime", captureTime);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current value if the key is absent.
        captureTime = savedInstanceState.getLong("captureTime", captureTime);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding is required for the camera request's onGranted callback to fire at all.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestChooseImage:
                // The gallery branch checks only for a non-empty pic extra, not resultCode.
                if(data != null) {
                    if(!TextUtils.isEmpty(data.getStringExtra("pic"))) {
                        openImageCrop(data.getStringExtra("pic"));
                    }
                }

                break;

            case requestCapture:
                if (resultCode == RESULT_OK) {
                    // Uses the same path built in onGranted, so it relies on captureTime being
                    // unchanged or restored.
                    openImageCrop(Environment.getExternalStorageDirectory() + "/" + captureTime + "head.jpg");
                }
                break;

            case requestCrop:
                if(data != null) {
                    // A non-empty cropped path shows a local preview at once, starts the token
                    // request and shows the dialog. The token reply is delivered through the main
                    // thread, so it cannot arrive before show.
                    imagePath = data.getStringExtra("imgpath");
                    if(!TextUtils.isEmpty(imagePath)) {
                        GlideUtils.loadCircleImage(this, mAvatar, imagePath);
                        fetchUploadToken();
                        progressDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * The crop screen receives the source path under imgpath and returns its result under the same
     * key.
     */
    private void openImageCrop(String path) {
        Intent intent = new Intent(this, DisplayImageActivity.class);
        intent.putExtra("imgpath", path);
        startActivityForResult(intent, requestCrop);
    }

    /**
     * Builds the request from the current labels and avatarUrl, so one method serves all three
     * edits. The nickname is cut to 10 characters again here, which also covers a longer stored
     * name.
     */
    private void updateUserInfo() {
        nick = mNickText.getText().toString();
        if(nick.length() > 10){
            nick = nick.substring(0,10);
        }
        // sex is passed into the save action as a value, while nick reaches onUpdateSuccess
        // through the field.
        final String sex = mSexText.getText().toString();
        HashMap<String, String> infoMaps = new HashMap<>();

        infoMaps.put("nick", nick);
        infoMaps.put("userimg", avatarUrl);
        infoMaps.put("sex", sex);

        Observable<CommonResponse> observable = ApiFactory.getCommunityApi().editMember(infoMaps);
        // Results come back on the main thread and reach onUpdateSuccess or onUpdateError through
        // the two action classes.
        observable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        UpdateUserInfoSaveAction.create(this, sex),
                        UpdateUserInfoErrorAction.create(this)
                );
    }

    /**
     * Persists the saved values locally only when the result code is "0"; other codes show a
     * failure toast and close the progress dialog.
     */
    final void onUpdateSuccess(String sex, CommonResponse result) {
        // Comparing from the literal means a null reCode counts as a failure instead of throwing.
        if ("0".equals(result.reCode)) {
            PreferenceUtils.put("user_nickname", nick);
            PreferenceUtils.put("user_icon", avatarUrl);
            PreferenceUtils.put("user_sex", sex);
            ToastUtils.showToast("修改成功");
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            //通知其他界面用户资料已更新
            UserProfile profile = new UserProfile(sex, "", "", "", "", "","","", true);
            // The broadcast profile carries only sex and the true flag; its other fields are empty
            // strings.
            RxBus.getInstance().post(profile);
        } else {
            ToastUtils.showToast("修改失败，请重试");
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Stream errors end the same way as a rejected save: a toast, a printed trace and the dialog
     * closed.
     */
    final void onUpdateError(Throwable e) {
        ToastUtils.showToast("修改失败，请重试");
        e.printStackTrace();
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取七牛token
     */
    public void fetchUploadToken() {
        ApiFactory.getCommunityApi().getQiniuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        UpdateUserInfoQiNiuAction.create(this),
                        UpdateUserInfoFailureAction.create(this)
                );
    }

    /**
     * A null or empty token ends the avatar chain here with a toast and the dialog closed;
     * otherwise the upload starts.
     */
    final void onTokenReceived(QiNiuEntity qiNiuEntity) {
        String token = qiNiuEntity.token;
        if (!TextUtils.isEmpty(token)) {
            uploadAvatar(token);
        } else {
            ToastUtils.showToast("图片上传失败");
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Also reachable from other classes in the package through access$4200.
     */
    private void onUploadError(Throwable e) {
        ToastUtils.showToast("图片上传失败");
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Compresses imagePath, uploads the compressed file under a time-based key, then sets
     * avatarUrl from the returned name and saves through updateUserInfo. The dialog stays up until
     * that save's result or a failure closes it.
     */
    private void uploadAvatar(final String uploadToken) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        // The key is EncryptUtils.encode applied to the current time formatted as yyyyMMddHHmmss
        // with android appended.
        final String key = EncryptUtils.encode(sdf.format(date) + "android");
        ImageCompressor.with(this).load(imagePath).launch(new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(File file) {
                QiniuUploader.upload(file, key, uploadToken, new QiniuUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        try {
                            // The stored URL is a fixed base followed by the name the uploader
                            // returns.
                            avatarUrl = "http://images.example/"+url;
                            GlideUtils.loadCircleImage(UpdateUserInfoActivity.this, mAvatar, avatarUrl);
                            updateUserInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                            avatarUrl = "http://images.example/"+url;
                            if(mAvatar != null) {
                                GlideUtils.loadCircleImage(UpdateUserInfoActivity.this, mAvatar, avatarUrl);
                                updateUserInfo();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed upload ends the chain with a toast and closes the dialog.
                        ToastUtils.showToast("图片上传失败");
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                onUploadError(e);
            }
        });
    }

    /**
     * Forwards to the private onUploadError for other classes in the package.
     */
    static void access$4200(UpdateUserInfoActivity activity, Throwable e) {
        activity.onUploadError(e);
    }
}

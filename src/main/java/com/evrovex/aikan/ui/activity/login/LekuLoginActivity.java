/*
 * Login screen offering phone-and-password sign-in and third-party sign-in through UMShareAPI for
 * the WEIXIN, QQ and SINA platforms. initData sets up display density, the LoginManager and the
 * share API, then asks for storage permission. Only once that permission is granted does initView
 * attach the click and touch listeners, so a refused permission leaves the buttons inert. Phone
 * login sends a parameter map to LoginManager and closes on its success callback. Third-party
 * login runs doOauthVerify, then getPlatformInfo, maps the returned profile into a
 * LoginModels.UserInfo and hands it to LoginManager together with mHandler. The activity also
 * closes when a UserProfile event arrives on RxBus, or when mHandler receives message 0.
 */
package com.evrovex.aikan.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.event.UserProfile;
import com.evrovex.aikan.ui.dialog.AgreementDialog;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.LoginCallback;
import com.evrovex.aikan.utils.LoginManager;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LekuLoginActivity extends SwipeBackActivity implements View.OnClickListener{

    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.sina_platform_btn) LinearLayout mWeiboLayout;
    @BindView(R.id.qq_platform_btn) LinearLayout mQQLayout;
    @BindView(R.id.weixin_platform_btn) LinearLayout mWeixinLayout;
    @BindView(R.id.mobile) EditText mMobile;
    @BindView(R.id.password) EditText mPassword;
    @BindView(R.id.login) TextView mLogin;
    @BindView(R.id.register) TextView mRegister;
    @BindView(R.id.forget_pwd) TextView mForgetPwd;
    @BindView(R.id.rules) TextView mRules;

    /**
     * Screen density scale factor from the default display, used to size the password toggle icon
     * in pixels.
     */
    private float density;
    private UMShareAPI shareApi;
    private Activity mActivity;
    private Context mContext;
    private DisplayMetrics displayMetrics;
    private LoginManager loginPresenter;

    /**
     * Both storage permissions are requested together under request code 11, which
     * onRequestPermissionsResult matches.
     */
    private static String[] permissionList = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Held so onDestroy can unsubscribe from RxBus and stop login events reaching a destroyed
     * activity.
     */
    private Subscription busSubscription;
    /**
     * Handler passed to LoginManager for third-party login; message what 0 closes the activity,
     * and any other code is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    finish();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mActivity = this;
        mContext = this;
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics from the default display so later sizes can scale by density, e.g.
        // density 3.0 turns 24 dp into 72 px.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        loginPresenter = new LoginManager(mContext);
        mTitle.setText(getString(R.string.login));

        // 首先请求权限
        requestStoragePermission();

        // The share API is needed by the platform click handlers, onActivityResult and onDestroy.
        shareApi = UMShareAPI.get(mActivity);

        subscribeEvents();
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; if it is already granted the views are wired at
        // once, otherwise wiring waits for onRequestPermissionsResult.
        int permissionCheck = ActivityCompat.checkSelfPermission(mActivity
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, permissionList, 11);
        } else {
            initView();
        }
    }

    /**
     * 权限申请回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        if (requestCode == 11) {
            // The first result, for the first entry of permissionList, decides the outcome; an
            // empty array counts as denial, and on denial initView is not run, so no listeners are
            // attached.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(getString(R.string.please_open_permissions));
            } else {
                initView();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void subscribeEvents() {
        // observeOn moves delivery to the main thread, so finish() in onLoginEvent runs on the UI
        // thread whatever thread posted the event.
        busSubscription = RxBus.getInstance().toObservable(UserProfile.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginEvent);
    }

    /**
     * Closes the screen for any UserProfile event, regardless of its content.
     */
    void onLoginEvent(UserProfile event) {
        finish();
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mWeiboLayout.setOnClickListener(this);
        mQQLayout.setOnClickListener(this);
        mWeixinLayout.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mForgetPwd.setOnClickListener(this);
        mRules.setOnClickListener(this);
        mPassword.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; without one, or for
                // anything but the finger lifting, the touch is left to the EditText.
                Drawable drawable = mPassword.getCompoundDrawables()[2]; //获取右边drawable
                if (drawable == null || event.getAction() != MotionEvent.ACTION_UP) { // 抬起操作
                    return false;
                }
                // The toggle hit area is the rightmost strip, as wide as the drawable, inside the
                // right padding: with width 600, paddingRight 20 and a 48 px icon, only x above
                // 532 toggles.
                if (event.getX() > mPassword.getWidth()- mPassword.getPaddingRight() // 密码显示切换按钮的点击范围
                        - drawable.getIntrinsicWidth()) {
                    // Input type 1 is TYPE_CLASS_TEXT (visible text) and 129 is TYPE_CLASS_TEXT |
                    // TYPE_TEXT_VARIATION_PASSWORD (1 | 128); any other type leaves the field
                    // untouched.
                    if (mPassword.getInputType() == 1) {
                        @SuppressWarnings("deprecation")
                        Drawable pwd_gone = getResources().getDrawable(R.drawable.pwd_gone); //获取右边drawable
                        // setCompoundDrawables uses these explicit bounds, 24 by 13 dp scaled by
                        // density, e.g. 48 by 26 px at density 2.0; a drawable without bounds
                        // would not be drawn.
                        pwd_gone.setBounds(0, 0, (int) (24 * density), (int) (13 * density));
                        mPassword.setCompoundDrawables(null, null, pwd_gone, null);
                        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // Puts the cursor back at the end of the text after the input type change.
                        mPassword.setSelection(mPassword.getText().length());
                    } else if (mPassword.getInputType() == 129) {
                        @SuppressWarnings("deprecation")
                        Drawable pwd_visible = getResources().getDrawable(R.drawable.pwd_visible);
                        pwd_visible.setBounds(0, 0, (int) (24 * density), (int) (13 * density));
                        mPassword.setCompoundDrawables(null, null, pwd_visible, null);
                        mPassword.setInputType(1);
                        mPassword.setSelection(mPassword.getText().length());
                    }
                }

                // Returning false lets the EditText still handle the touch normally, so focus and
                // cursor placement keep working around the toggle.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                // Both fields are checked before any request; a failure shows a toast and returns
                // without contacting LoginManager.
                if(!CommonUtils.isValidPhone(mMobile.getText().toString())) {
                    ToastUtils.showToast(getString(R.string.mobile_error));
                    return;
                }
                if(!CommonUtils.isValidNickname(mPassword.getText().toString())) {
                    ToastUtils.showToast(getString(R.string.please_input_legal_mobile));
                    return;
                }
                // 手机号码登陆
                loginPresenter.setLoginCallback(new LoginCallback() {
                    @Override
                    public void onLoginSuccess(String s) {
                        finish();
                    }
                });
                HashMap<String, String> map = new HashMap<>();
                map.put("loginid", mMobile.getText().toString());
                // The password is sent as the result of buildRequestSignature rather than as
                // typed; loginid is the raw mobile text, and type marks this as phone login.
                map.put("pwd", CommonUtils.buildRequestSignature(mPassword.getText().toString()));
                map.put("type", "phone");
                loginPresenter.login(map);
                break;
            case R.id.register:
                Intent intent = new Intent(mActivity, LekuRegisterActivity.class);
                // Registration and forgotten password open the same LekuRegisterActivity, told
                // apart only by the type extra: register here and forget below.
                intent.putExtra("type", "register");
                startActivity(intent);
                break;
            case R.id.rules:
                AgreementDialog agreement = new AgreementDialog(mContext, getResources().getString(R.string.agreement),
                        getString(R.string.confirm));
                // Confirming simply dismisses the agreement dialog.
                agreement.setOnConfirmListener(agreement::dismiss);
                agreement.show();
                break;
            case R.id.forget_pwd:
                Intent i = new Intent(mActivity, LekuRegisterActivity.class);
                i.putExtra("type", "forget");
                startActivity(i);
                break;
            case R.id.weixin_platform_btn:
                // WEIXIN and QQ are checked for an installed client first, showing
                // app_not_installed otherwise; SINA goes straight to authorization without that
                // check.
                boolean isWeixinInstalme = shareApi.isInstall(mActivity, SHARE_MEDIA.WEIXIN);
                if (isWeixinInstalme) {
                    startOauthVerify(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showToast(getString(R.string.app_not_installed));
                }
                break;
            case R.id.qq_platform_btn:
                boolean isQQInstalme = shareApi.isInstall(mActivity, SHARE_MEDIA.QQ);
                if (isQQInstalme) {
                    startOauthVerify(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showToast(getString(R.string.app_not_installed));
                }
                break;
            case R.id.sina_platform_btn:
                startOauthVerify(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share API so OAuth flows that return through an activity
        // result reach the listeners below.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动授权验证
     * @param share_media 授权平台
     */
    private void startOauthVerify(final SHARE_MEDIA share_media) {
        shareApi.doOauthVerify(mActivity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
                // The profile fetch proceeds only when authorization returned a data map; errors
                // are only printed and cancellation does nothing, so the user stays on this
                // screen.
                if (map != null) {
                    fetchPlatformInfo(share_media);
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int i) {
            }
        });
    }

    /**
     * 获取各授权登陆平台的用户资料
     * */
    private void fetchPlatformInfo(final SHARE_MEDIA platform) {
        shareApi.getPlatformInfo(mActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
            @Override
            public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map1) {
                Log.d("LekuLoginActivity","onComplete1");
                Log.d("LekuLoginActivity","map1:"+(map1 == null ? null : map1.keySet()));
                if (map1 != null) {
                    // Defaults apply when the platform is none of the three handled: empty from,
                    // uid and icon, the visitor name and sex 0.
                    String from = "";
                    String uid = "";
                    String userName = getString(R.string.visitor);
                    String userIcon = "";
                    String sex = "0";

                    StringBuilder builder = new StringBuilder();
                    Set<String> keys = map1.keySet();
                    for(String key: keys){
                        builder.append(key+"="+(TextUtils.isEmpty(map1.get(key))?"":map1.get(key).toString())+"\r\n");
                    }

                    // Each platform takes its user id from a different key: openid for QQ, id for
                    // SINA and unionid for WEIXIN.
                    if(platform == SHARE_MEDIA.QQ) {
                        // QQ登陆成功
                        from = "qq";
                        userName = map1.get("screen_name");
                        userIcon = map1.get("profile_image_url");
                        uid = map1.get("openid");

                        // Sex becomes 1 only when gender equals the localized male string; any
                        // other non-empty value gives 0, and an empty gender keeps the default 0.
                        String tempSex = map1.get("gender");
                        if (!TextUtils.isEmpty(tempSex)) {
                            sex = (tempSex.equals(getString(R.string.male)) ? "1" : "0");
                        }
                    } else if(platform == SHARE_MEDIA.SINA) {
                        // 新浪微博登陆成功
                        from = "weibo";
                        userName = map1.get("screen_name");
                        userIcon = map1.get("profile_image_url");
                        uid = map1.get("id");

                        String tempSex = map1.get("gender");
                        if (!TextUtils.isEmpty(tempSex)) {
                            sex = (tempSex.equals(getString(R.string.male)) ? "1" : "0");
                        }
                    } else if(platform == SHARE_MEDIA.WEIXIN) {
                        // 微信登陆成功
                        from = "weixin";
                        userName = map1.get("screen_name");
                        userIcon = map1.get("profile_image_url");
                        uid = map1.get("unionid");

                        String tempSex = map1.get("gender");
                        if (!TextUtils.isEmpty(tempSex)) {
                            sex = (tempSex.equals(getString(R.string.male)) ? "1" : "0");
                        }
                    }
                    // 第三方登陆
                    final LoginModels.UserInfo loginInfo = new LoginModels.UserInfo(sex, "", from, userName, userIcon, uid);
                    // RxBus receives the UserProfile class object itself, posted before the login
                    // request is made; mHandler is handed over so LoginManager can post message 0,
                    // which closes this screen.
                    RxBus.getInstance().post(UserProfile.class);
                    loginPresenter.login(loginInfo, mHandler);
                } else {
                    // 授权失败
                    ToastUtils.showToast(getString(R.string.auth_fail));
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
                Log.d("LekuLoginActivity","onError1");
                Log.d("LekuLoginActivity","share_media:"+media);
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int i) {
                Log.d("LekuLoginActivity","onCancel1");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API, then ends the RxBus subscription if it is still active, so no
        // later event calls finish() on a destroyed activity.
        shareApi.release();
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }
}

/*
 * Drives one phone-number form whose purpose comes from the String "type" extra: "bind",
 * "register", "forget" or "reset" set the title and pick which server call the finish button
 * makes. Text watchers enable the code and finish buttons as the fields become valid. The code
 * button requests an SMS and starts a 60-second countdown. Each submit disables the finish button
 * until its response or error handler turns it back on. Success paths write user fields to
 * PreferenceUtils and post a UserProfile on RxBus; since this activity subscribes to UserProfile
 * itself, any such post, from here or elsewhere, finishes it.
 */
package com.evrovex.aikan.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.RegisterResponseEntity;
import com.evrovex.aikan.entity.ServerResponseEntity;
import com.evrovex.aikan.entity.UserThirdBindEntity;
import com.evrovex.aikan.event.UserProfile;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.LoginCallback;
import com.evrovex.aikan.utils.LoginManager;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.swipBack.app.SwipeBackActivity;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LekuRegisterActivity extends SwipeBackActivity implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Used only by the "forget" flow, which logs in again after a successful password reset.
     */
    private LoginManager loginManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getcode)
    TextView mGetCode;
    @BindView(R.id.mobile)
    EditText mMobile;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.finish)
    TextView mFinish;
    /**
     * The intent's "type" extra; read in initView and checked again on every finish tap and in
     * handleResetResponse.
     */
    private String mType;

    private Context mContext;
    /**
     * Pixels per dp, used to size the password eye icon.
     */
    private float density;
    private DisplayMetrics displayMetrics;

    @Override
    public void init(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics from the default display so density can turn the icon's dp size
        // into pixels.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        loginManager = new LoginManager(mContext);

        // initView must run first, because it reads mType and attaches every listener the screen
        // depends on.
        initView();
        subscribeEvents();
    }

    private void subscribeEvents() {
        // Every UserProfile event, whatever its contents, is delivered on the main thread and ends
        // this screen. The subscription is kept in mSubscriptions.
        mSubscriptions.add(RxBus.getInstance().toObservable(UserProfile.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginEvent));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("UnusedParameters")
    void onLoginEvent(UserProfile userProfile) {
        finish();
    }

    private void initView() {
        // A missing or unknown type leaves the layout's own title, and the finish button then does
        // nothing after validation.
        mType = getIntent().getStringExtra("type");
        mBack.setOnClickListener(this);
        if ("bind".equals(mType)) {
            mTitle.setText(getResources().getString(R.string.bind_mobile));
        } else if ("register".equals(mType)) {
            mTitle.setText(getResources().getString(R.string.register));
        } else if ("forget".equals(mType)) {
            mTitle.setText(getResources().getString(R.string.forget_pwd));
        } else if ("reset".equals(mType)) {
            mTitle.setText(getResources().getString(R.string.reset_pwd));
        }

        mFinish.setOnClickListener(this);
        mGetCode.setOnClickListener(this);

        mMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The get-code button is clickable only while the mobile text passes isValidPhone;
                // the gray background marks the disabled state.
                if (CommonUtils.isValidPhone(editable.toString())) {
                    mGetCode.setClickable(true);
                    mGetCode.setBackgroundResource(R.drawable.round_sendcode);
                } else {
                    mGetCode.setClickable(false);
                    mGetCode.setBackgroundResource(R.drawable.round_sendcode_gray);
                }

                // The finish button needs a valid phone, a non-empty code and a password passing
                // isValidNickname. The same check is repeated in all three watchers, so an edit in
                // any field re-evaluates it.
                if (CommonUtils.isValidPhone(mMobile.getText().toString()) && !TextUtils.isEmpty(mCode.getText().toString()) && CommonUtils.isValidNickname(mPassword.getText().toString())) {
                    mFinish.setClickable(true);
                    mFinish.setBackgroundResource(R.drawable.round_sendcode);
                } else {
                    mFinish.setClickable(false);
                    mFinish.setBackgroundResource(R.drawable.round_sendcode_gray);
                }
            }
        });

        // The code and password watchers repeat only the finish-button check; the get-code button
        // depends on the mobile field alone.
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (CommonUtils.isValidPhone(mMobile.getText().toString()) && !TextUtils.isEmpty(mCode.getText().toString()) && CommonUtils.isValidNickname(mPassword.getText().toString())) {
                    mFinish.setClickable(true);
                    mFinish.setBackgroundResource(R.drawable.round_sendcode);
                } else {
                    mFinish.setClickable(false);
                    mFinish.setBackgroundResource(R.drawable.round_sendcode_gray);
                }
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (CommonUtils.isValidPhone(mMobile.getText().toString()) && !TextUtils.isEmpty(mCode.getText().toString()) && CommonUtils.isValidNickname(mPassword.getText().toString())) {
                    mFinish.setClickable(true);
                    mFinish.setBackgroundResource(R.drawable.round_sendcode);
                } else {
                    mFinish.setClickable(false);
                    mFinish.setBackgroundResource(R.drawable.round_sendcode_gray);
                }
            }
        });

        // Tapping the right-hand icon of the password field switches between hidden and visible
        // text and swaps the icon to match.
        mPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable. Without one, the touch
                // passes straight through.
                Drawable drawable = mPassword.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                // Only ACTION_UP is handled, so each tap toggles once rather than on both press
                // and release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 判断是否点在右侧图标上
                    if (event.getX() > mPassword.getWidth() - mPassword.getPaddingRight()
                            - drawable.getIntrinsicWidth()) {
                        // This is reached only when the tap's x falls in the icon strip: width
                        // 600, right padding 20 and icon width 48 give x > 532. Input type 1 is
                        // TYPE_CLASS_TEXT (visible) and 129 is TYPE_CLASS_TEXT |
                        // TYPE_TEXT_VARIATION_PASSWORD (1 | 128), the value set below.
                        if (mPassword.getInputType() == 1) {
                            Drawable drawable1 = getResources().getDrawable(R.drawable.pwd_gone);
                            // setCompoundDrawables draws using the drawable's bounds, so they must
                            // be set first. A 24 by 13 dp icon at density 2.0 becomes 48 by 26
                            // pixels.
                            drawable1.setBounds(0, 0, (int)(24 * density),
                                    (int)(13 * density));
                            mPassword.setCompoundDrawables(null, null, drawable1, null);
                            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else if (mPassword.getInputType() == 129) {
                            Drawable drawable1 = getResources().getDrawable(R.drawable.pwd_visible);
                            drawable1.setBounds(0, 0, (int)(24 * density),
                                    (int)(13 * density));
                            mPassword.setCompoundDrawables(null, null, drawable1, null);
                            mPassword.setInputType(1);
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus, cursor and
                // keyboard.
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
            case R.id.getcode:
                // The button is disabled before the request so repeated taps cannot send several
                // SMS. It becomes clickable again in SendCodeTimer.onFinish.
                mGetCode.setClickable(false);
                requestCode();
                // Runs for 60000 ms with 1000 ms ticks. The timer starts whether or not the SMS
                // request later succeeds.
                new SendCodeTimer(60 * 1000, 1000).start();
                break;
            case R.id.finish:
                // Phone and password are re-checked at tap time; the code field is not re-checked
                // here.
                if (!CommonUtils.isValidPhone(mMobile.getText().toString())) {
                    ToastUtils.showToast(getString(R.string.mobile_error));
                    return;
                } else if (!CommonUtils.isValidNickname(mPassword.getText().toString())) {
                    ToastUtils.showToast(getString(R.string.please_input_legal_mobile));
                    return;
                }
                // The button stays disabled until the chosen call's response or error handler
                // re-enables it, which blocks double submission.
                mFinish.setClickable(false);
                if ("bind".equals(mType)) {
                    bindMobile();
                } else if ("register".equals(mType)) {
                    register();
                } else if ("forget".equals(mType)) {
                    // Forget and reset share one request; handleResetResponse tells them apart by
                    // mType.
                    resetPassword();
                } else if ("reset".equals(mType)) {
                    resetPassword();
                }
                break;
        }
    }

    private void register() {
        // The password is passed through CommonUtils.buildRequestSignature before sending, as in
        // bind, reset and the forget re-login. The call runs on the io scheduler, bindToLifecycle
        // drops it with the activity's lifecycle, and results return on the main thread so the
        // handlers can touch views.
        ApiFactory.getCommunityApi().register(mMobile.getText().toString(),
                CommonUtils.buildRequestSignature(mPassword.getText().toString()),
                mCode.getText().toString())
                .subscribeOn(Schedulers.io())
                .compose(this.<RegisterResponseEntity>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRegisterResponse, this::onRegisterError);
    }

    void handleRegisterResponse(RegisterResponseEntity entity) {
        // A reCode of "0" is treated as success in every response handler here.
        if ("0".equals(entity.reCode)) {
            PreferenceUtils.put("mobile", mMobile.getText().toString());
            // The user id, login flag, icon and login type stored here are read back by the
            // UserProfile built just below.
            PreferenceUtils.put("userid", entity.data.userid);
            PreferenceUtils.put("is_login", true);
            PreferenceUtils.put("user_icon", entity.data.headimg);
            PreferenceUtils.put("user_login_type", "mobile");
            new LoginManager(mContext);
            // Sex, age, nickname and sign are not written here, so they hold earlier stored values
            // or "". Posting this also triggers this activity's own onLoginEvent, which finishes
            // it.
            RxBus.getInstance().post(new UserProfile(PreferenceUtils.get("user_sex", "").toString(), PreferenceUtils.get("user_age", "").toString(), PreferenceUtils.get("user_login_type", "").toString(), PreferenceUtils.get("user_nickname", "").toString(), PreferenceUtils.get("user_icon", "").toString(), PreferenceUtils.get("mobile", "").toString(), PreferenceUtils.get("userid", "").toString(), PreferenceUtils.get("user_sign", "").toString(), true));
            mFinish.setClickable(true);
            // No "type" extra is passed, so ModifyUserInfoActivity falls back to type 0 and opens
            // as the nickname editor.
            mContext.startActivity(new Intent(mContext, ModifyUserInfoActivity.class));
        } else {
            ToastUtils.showToast(entity.reMsg);
            mFinish.setClickable(true);
        }
    }

    final void onRegisterError(Throwable e) {
        // A failed request is only logged and re-enables the button; the user sees no message.
        e.printStackTrace();
        mFinish.setClickable(true);
    }

    private void bindMobile() {
        ApiFactory.getCommunityApi().bindMobile(mMobile.getText().toString(),
                CommonUtils.buildRequestSignature(mPassword.getText().toString()),
                mCode.getText().toString())
                .subscribeOn(Schedulers.io())
                .compose(this.<UserThirdBindEntity>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBindResponse, this::onBindError);
    }

    void handleBindResponse(UserThirdBindEntity entity) {
        if ("0".equals(entity.reCode)) {
            ToastUtils.showToast(getString(R.string.bind_success));
            PreferenceUtils.put("mobile", mMobile.getText().toString());
            // The phone is taken from the field rather than from preferences. The value matches,
            // since it was just stored on the line above.
            RxBus.getInstance().post(new UserProfile(PreferenceUtils.get("user_sex", "").toString(), PreferenceUtils.get("user_age", "").toString(), PreferenceUtils.get("user_login_type", "").toString(), PreferenceUtils.get("user_nickname", "").toString(), PreferenceUtils.get("user_icon", "").toString(), mMobile.getText().toString(),
                PreferenceUtils.get("userid", "").toString(),
                PreferenceUtils.get("user_sign", "").toString(), true));
            mFinish.setClickable(true);
            // The screen finishes on this line and, separately, through the UserProfile event
            // handled by onLoginEvent.
            finish();
        } else {
            mFinish.setClickable(true);
            ToastUtils.showToast(entity.reMsg);
        }
    }

    final void onBindError(Throwable e) {
        mFinish.setClickable(true);
        e.printStackTrace();
    }

    private void resetPassword() {
        ApiFactory.getCommunityApi().resetPassword(mMobile.getText().toString(),
                CommonUtils.buildRequestSignature(mPassword.getText().toString()),
                mCode.getText().toString())
                .subscribeOn(Schedulers.io())
                .compose(this.<ServerResponseEntity>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResetResponse, this::onResetError);
    }

    final void handleResetResponse(ServerResponseEntity entity) {
        if ("0".equals(entity.reCode)) {
            // Only the "forget" flow logs in afterwards; "reset" just shows the server message and
            // closes.
            if ("forget".equals(mType)) {
                // Unlike register and bind, the last UserProfile argument here is false. The post
                // still reaches onLoginEvent.
                RxBus.getInstance().post(new UserProfile(PreferenceUtils.get("user_sex", "").toString(), PreferenceUtils.get("user_age", "").toString(), PreferenceUtils.get("user_login_type", "").toString(), PreferenceUtils.get("user_nickname", "").toString(), PreferenceUtils.get("user_icon", "").toString(), PreferenceUtils.get("mobile", "").toString(), PreferenceUtils.get("userid", "").toString(), PreferenceUtils.get("user_sign", "").toString(), false));
                HashMap<String, String> params = new HashMap<>();
                params.put("loginid", mMobile.getText().toString());
                // The login reuses the same buildRequestSignature value that was sent with the
                // reset, under the "phone" login type.
                params.put("pwd", CommonUtils.buildRequestSignature(mPassword.getText().toString()));
                params.put("type", "phone");
                loginManager.login(params);
                // The callback is attached after login(params) has already been called.
                loginManager.setLoginCallback(new LoginCallback() {
                    @Override
                    public void onLoginSuccess(String result) {
                        // Only an empty result opens the profile editor, again with no type extra,
                        // so nickname mode.
                        if (TextUtils.isEmpty(result)) {
                            startActivity(new Intent(mContext, ModifyUserInfoActivity.class));
                        }
                    }
                });
            }
            mFinish.setClickable(true);
            ToastUtils.showToast(entity.reMsg);
            // A successful reset closes this screen in both the forget and reset cases.
            finish();
        } else {
            mFinish.setClickable(true);
            ToastUtils.showToast(entity.reMsg);
        }
    }

    final void onResetError(Throwable e) {
        mFinish.setClickable(true);
        e.printStackTrace();
    }

    private void requestCode() {
        ApiFactory.getCommunityApi().sendSms(mMobile.getText().toString())
                .subscribeOn(Schedulers.io())
                .compose(this.<ServerResponseEntity>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSendCodeResponse, this::onSendCodeError);
    }

    void handleSendCodeResponse(ServerResponseEntity entity) {
        // TextUtils.equals accepts a null reCode, so any reply other than "0" shows the server's
        // message.
        if (!TextUtils.equals("0", entity.reCode)) {
            ToastUtils.showToast(entity.reMsg);
        } else {
            ToastUtils.showToast(getString(R.string.send_code_success));
        }
    }

    /**
     * 发送验证码失败
     */
    final void onSendCodeError(Throwable throwable) {
        // The get-code button stays disabled after a failure until the running countdown reaches
        // onFinish.
        ToastUtils.showToast(getString(R.string.send_code_fail));
        throwable.printStackTrace();
    }

    /**
     * Counts down on the get-code button's label and restores the button when time runs out.
     */
    class SendCodeTimer extends CountDownTimer{

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The binding's unbind sets mGetCode to null, and the timer can outlive the views, so
            // both callbacks check for null first.
            if (mGetCode != null) {
                mGetCode.setText(getString(R.string.get_code));
                mGetCode.setClickable(true);
                mGetCode.setBackgroundResource(R.drawable.round_sendcode);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mGetCode != null) {
                mGetCode.setBackgroundResource(R.drawable.round_sendcode_gray);
                // Integer division truncates: with millisUntilFinished at 42500 the label ends
                // "(42s)".
                mGetCode.setText(getString(R.string.resend) + "(" + millisUntilFinished/1000 + "s" + ")");
            }
        }
    }
}

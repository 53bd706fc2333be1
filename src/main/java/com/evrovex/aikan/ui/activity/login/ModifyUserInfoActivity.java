/*
 * Edits one profile value, nickname or age, chosen by the int "type" extra: 0, which is also the
 * default, or 1. Save sends the non-empty text to the server. On a "0" reply the value is written
 * to PreferenceUtils and the screen closes; a nickname change is also broadcast as UserProfile
 * events on RxBus. Both the back icon and the system back key refuse to leave while
 * PreferenceUtils.getUserName() is empty, which is the case when the registration flow opens this
 * screen for a new account.
 */
package com.evrovex.aikan.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.ServerResponseEntity;
import com.evrovex.aikan.event.bus.ModifyUserInfoFinishEvent;
import com.evrovex.aikan.event.UserProfile;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.swipBack.app.SwipeBackActivity;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyUserInfoActivity extends SwipeBackActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_text)
    TextView mSave;
    @BindView(R.id.info)
    EditText mInfo;

    private Context mContext;
    private int mType;
    private String info;

    @Override
    public void init(Bundle savedInstanceState) {
        mContext = this;

        initView();
    }

    private void initView() {
        // A missing extra gives 0, the nickname editor. Any value other than 0 or 1 leaves info
        // null and makes save do nothing.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            info = getIntent().getStringExtra("nickname");
            mTitle.setText(getString(R.string.set_nickname));
        } else if (mType == 1) {
            info = getIntent().getStringExtra("age");
            mTitle.setText(getString(R.string.set_age));
            mInfo.setHint(getString(R.string.please_set_age));
            // Age uses a number-only keyboard. The save check still tests only that the field is
            // non-empty.
            mInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        mSave.setText(getString(R.string.save));
        mSave.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);

        mInfo.setText(info);
        // Puts the cursor after the prefilled text so typing appends; a failure is only logged.
        if (!TextUtils.isEmpty(info)) {
            try {
                mInfo.setSelection(info.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A tap on the right-hand icon empties the field. Returning false keeps the EditText's
        // normal touch handling.
        mInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = mInfo.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 判断是否点在右侧清除图标上
                    if (event.getX() > mInfo.getWidth() - mInfo.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                        mInfo.setText("");
                    }
                }
                return false;
            }
        });

        // The post queues the keyboard toggle on this thread's looper, so it runs only after init
        // has returned. The cast holds because mContext is this activity.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.toggleSoftInput2((Activity) mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back icon applies the same guard as the system back key but posts no
                // ModifyUserInfoFinishEvent before finishing.
                if (TextUtils.isEmpty(PreferenceUtils.getUserName())) {
                    ToastUtils.showToast("您还没有输入昵称");
                } else {
                    finish();
                }
                break;
            case R.id.right_text:
                if (mType == 0) {
                    if (TextUtils.isEmpty(mInfo.getText().toString())) {
                        ToastUtils.showToast(getString(R.string.please_input_nickname));
                        return;
                    }
                    submitNickname();
                } else if (mType == 1) {
                    if (TextUtils.isEmpty(mInfo.getText().toString())) {
                        ToastUtils.showToast(getString(R.string.please_input_age));
                        return;
                    }
                    submitAge();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(PreferenceUtils.getUserName())) {
            ToastUtils.showToast("您还没有输入昵称");
        } else {
            // The event is posted before super.onBackPressed closes the activity.
            RxBus.getInstance().post(new ModifyUserInfoFinishEvent());
            super.onBackPressed();
        }
    }

    private void submitNickname() {

        final String nickname = mInfo.getText().toString();
        // The stored sex and icon are resent with the new nickname in the same editMember request.
        String sex = PreferenceUtils.getUserSex();

        HashMap<String, String> params = new HashMap<>();
        params.put("nick", nickname);
        params.put("userimg", PreferenceUtils.getUserIcon());
        params.put("sex", sex);

        // The nickname is captured at tap time, so the value stored on success is the one that was
        // sent, even if the field changes before the reply.
        ApiFactory.getCommunityApi().editMember(params).compose(this.<CommonResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> handleNicknameResponse(nickname, response), ModifyUserInfoActivity::onNicknameError);

    }

    final void handleNicknameResponse(String nickname, CommonResponse response) {
        if ("0".equals(response.reCode)) {
            // The nickname is stored before the posts, so the full UserProfile built from
            // preferences already carries it.
            PreferenceUtils.put("user_nickname", nickname);
            ToastUtils.showToast("修改昵称成功");
            // Two events go out: one built from the flag alone, then one with every stored field.
            RxBus.getInstance().post(new UserProfile(true));
            RxBus.getInstance().post(new UserProfile(PreferenceUtils.get("user_sex", "").toString(), PreferenceUtils.get("user_age", "").toString(), PreferenceUtils.get("user_login_type", "").toString(), PreferenceUtils.get("user_nickname", "").toString(), PreferenceUtils.get("user_icon", "").toString(), PreferenceUtils.get("mobile", "").toString(), PreferenceUtils.get("userid", "").toString(), PreferenceUtils.get("user_sign", "").toString(), true));
            // A reply other than "0" shows nothing and leaves the screen open.
            finish();
        }
    }

    static void onNicknameError(Throwable e) {
        ToastUtils.showToast("修改失败，请重试");
        e.printStackTrace();
    }

    private void submitAge() {
        // Unlike submitNickname, this call has no bindToLifecycle, and every error goes to
        // ignoreError.
        ApiFactory.getCommunityApi().updateAge(mInfo.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleAgeResponse, ModifyUserInfoActivity::ignoreError);
    }

    final void handleAgeResponse(ServerResponseEntity response) {
        if (response.reCode.equals("0")) {
            ToastUtils.showToast(getString(R.string.modify_age_success));
            // The age is read from the field again when the reply arrives, not at tap time.
            PreferenceUtils.put("user_age", mInfo.getText().toString());
            finish();
        }
    }

    /**
     * Swallows any age-update error without a message or a log entry.
     */
    static void ignoreError(Throwable throwable) {

    }
}

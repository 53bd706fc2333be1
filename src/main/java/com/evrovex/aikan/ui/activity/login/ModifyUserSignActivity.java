/*
 * Lets the user edit a personal sign, prefilled from preferences, with a label showing how many of
 * 24 characters remain. initView fills the editor, keeps that label in step with every edit and
 * opens the soft keyboard once the layout has been handled. The save button sends the text through
 * an RxJava call that runs on the io scheduler and is observed on the main thread. A reply with
 * code "0" stores the sign, broadcasts a rebuilt UserProfile on RxBus and closes the screen. Any
 * other code leaves the screen open without a message.
 */
package com.evrovex.aikan.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.ServerResponseEntity;
import com.evrovex.aikan.event.UserProfile;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyUserSignActivity extends SwipeBackActivity implements View.OnClickListener{

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_text)
    TextView mSave;
    @BindView(R.id.info)
    EditText mInfo;
    @BindView(R.id.num)
    TextView mNum;

    /**
     * Same object as this, set in initData; the posted keyboard runnable casts it back to
     * Activity.
     */
    private Context mContext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_sign;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = this;
        initView();
    }

    private void initView() {
        String sign = PreferenceUtils.get("user_sign", "").toString();
        mTitle.setText(getString(R.string.set_sign));
        mSave.setText(getString(R.string.save));
        mSave.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mInfo.setText(sign);
        if(!TextUtils.isEmpty(sign)) {
            // The remaining count is 24 minus the sign's length, so a 5-character sign shows 19.
            mNum.setText(getString(R.string.you_can_input_tip1) + (24 - sign.length()) + getString(R.string.you_can_input_tip2));
            try {
                // Moves the cursor after the prefilled text; a failure here is only printed, so
                // setup goes on to attach the watcher.
                mInfo.setSelection(sign.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            mNum.setText(getString(R.string.you_can_input_tip));
        }
        mInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole current text on each change, so pasted or deleted runs
                // update the count at once.
                mNum.setText(getString(R.string.you_can_input_tip1) + (24 - s.length()) + getString(R.string.you_can_input_tip2));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //直接显示键盘
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.toggleSoftInput2((Activity)mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                submitSign();
                break;
        }
    }

    private void submitSign() {
        // The text is sent exactly as typed, including when it is empty.
        String sign = mInfo.getText().toString();
        Observable<ServerResponseEntity> observable = ApiFactory.getCommunityApi().editSign(sign);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ModifyUserSignResultAction.create(this),
                        ModifyUserSignErrorAction.instance()
                );
    }

    /**
     * Reached on the main thread through the result action. Only reCode "0" changes anything;
     * other codes are silently ignored and the screen stays open.
     */
    void handleSignResult(ServerResponseEntity result) {
        if(result.reCode.equals("0")){
            ToastUtils.showToast(getString(R.string.modify_sign_success));
            // Stored before the broadcast so that any listener reading preferences already sees
            // the new sign.
            PreferenceUtils.put("user_sign", mInfo.getText().toString());
            //通知其他界面用户资料已更新
            UserProfile profile = new UserProfile(PreferenceUtils.get("user_sex", "").toString(),
                    PreferenceUtils.get("user_age", "").toString(),
                    PreferenceUtils.get("user_login_type", "").toString(),
                    PreferenceUtils.get("user_nickname", "").toString(),
                    PreferenceUtils.get("user_icon", "").toString(),
                    PreferenceUtils.get("mobile", "").toString(),
                    mInfo.getText().toString(),
                    PreferenceUtils.get("userid", "").toString(),
                    true);
            // The profile carries every other field read back from preferences, so listeners get a
            // full record with only the sign changed.
            RxBus.getInstance().post(profile);
            finish();
        }
    }

    static void ignoreError(Throwable error) {

    }

    /**
     * Forwards a server result to handleSignResult.
     */
    static void access$3400(ModifyUserSignActivity activity, ServerResponseEntity result) {
        activity.handleSignResult(result);
    }
}

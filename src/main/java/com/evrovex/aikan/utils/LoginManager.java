package com.evrovex.aikan.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.UserThirdLoginEntity;
import com.evrovex.aikan.event.UserProfile;
import com.evrovex.aikan.ui.activity.login.LoginModels;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Logs in through UserApi.loginThirdParty (resload/login.do): by phone and password, or with the
 * profile a share-SDK platform gave after its authorisation. On success the user is saved in the
 * preferences the screens read ("userid", "user_nickname", "user_icon", "user_sex", "user_age",
 * "user_login_type", "mobile", "is_login") and a UserProfile is posted on RxBus.
 */
public class LoginManager {

    private LoginCallback mCallback;

    /**
     * The screens hand in their Context; the work needs none (toasts go through ToastUtils).
     */
    public LoginManager(Context context) {
    }

    public void setLoginCallback(LoginCallback callback) {
        mCallback = callback;
    }

    /**
     * Phone login: params hold "loginid" (the mobile), "pwd" (already signed) and "type" "phone".
     */
    public void login(Map<String, String> params) {
        ApiFactory.getCommunityApi().loginThirdParty(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (onLoginResponse(entity, params.get("type"), null)) {
                        PreferenceUtils.put("mobile", params.get("loginid"));
                        notifyLogin();
                    }
                }, LoginManager::onLoginError);
    }

    /**
     * Third-party login with the platform's profile; message 0 goes to handler once it succeeds.
     */
    public void login(final LoginModels.UserInfo info, final Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("loginid", info.user_userid);
        params.put("type", info.user_login_type);
        params.put("nick", info.user_nickname);
        params.put("headimg", info.user_icon);
        params.put("sex", info.user_sex);
        ApiFactory.getCommunityApi().loginThirdParty(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (onLoginResponse(entity, info.user_login_type, info)) {
                        notifyLogin();
                        if (handler != null) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }, LoginManager::onLoginError);
    }

    /**
     * Saves the user when reCode is "0" and answers true; otherwise shows reMsg. The server's
     * profile comes first, the platform's fills what it leaves empty.
     */
    private boolean onLoginResponse(UserThirdLoginEntity entity, String loginType, LoginModels.UserInfo info) {
        if (!"0".equals(entity.reCode) || entity.data == null) {
            ToastUtils.showToast(TextUtils.isEmpty(entity.reMsg) ? "登录失败" : entity.reMsg);
            return false;
        }
        UserThirdLoginEntity.DataBean data = entity.data;
        PreferenceUtils.put("userid", data.userid);
        PreferenceUtils.put("user_nickname", orElse(data.nick, info == null ? "" : info.user_nickname));
        PreferenceUtils.put("user_icon", orElse(data.headimg, info == null ? "" : info.user_icon));
        PreferenceUtils.put("user_sex", orElse(data.sex, info == null ? "" : info.user_sex));
        PreferenceUtils.put("user_age", orElse(data.birthday, info == null ? "" : info.user_age));
        PreferenceUtils.put("user_login_type", loginType);
        PreferenceUtils.put("is_login", true);
        return true;
    }

    private void notifyLogin() {
        ToastUtils.showToast("登录成功");
        RxBus.getInstance().post(new UserProfile(PreferenceUtils.get("user_sex", "").toString(), PreferenceUtils.get("user_age", "").toString(), PreferenceUtils.get("user_login_type", "").toString(), PreferenceUtils.get("user_nickname", "").toString(), PreferenceUtils.get("user_icon", "").toString(), PreferenceUtils.get("mobile", "").toString(), PreferenceUtils.get("userid", "").toString(), PreferenceUtils.get("user_sign", "").toString(), true));
        if (mCallback != null) {
            mCallback.onLoginSuccess(PreferenceUtils.getUserName());
        }
    }

    private static String orElse(String value, String fallback) {
        return TextUtils.isEmpty(value) ? (fallback == null ? "" : fallback) : value;
    }

    static void onLoginError(Throwable throwable) {
        ToastUtils.showToast("登录失败，请重试");
        throwable.printStackTrace();
    }
}

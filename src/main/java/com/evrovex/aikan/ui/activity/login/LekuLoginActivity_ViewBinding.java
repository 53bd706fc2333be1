/*
 * Connects LekuLoginActivity's view fields to the views under a given root by ID. The constructor
 * looks up each ID and stores the view in the matching field with the expected type, and
 * findRequiredViewAsType fails if a view is absent or of another type. unbind clears every field
 * and the target so the views can be released. unbind may be called only once: a second call finds
 * target null and throws IllegalStateException.
 */
package com.evrovex.aikan.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class LekuLoginActivity_ViewBinding<T extends LekuLoginActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LekuLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the ID cannot be found or has the
    // wrong type.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mWeiboLayout = Utils.findRequiredViewAsType(source, R.id.sina_platform_btn, "field 'mWeiboLayout'", LinearLayout.class);
    target.mQQLayout = Utils.findRequiredViewAsType(source, R.id.qq_platform_btn, "field 'mQQLayout'", LinearLayout.class);
    target.mWeixinLayout = Utils.findRequiredViewAsType(source, R.id.weixin_platform_btn, "field 'mWeixinLayout'", LinearLayout.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", TextView.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.register, "field 'mRegister'", TextView.class);
    target.mForgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'mForgetPwd'", TextView.class);
    target.mRules = Utils.findRequiredViewAsType(source, R.id.rules, "field 'mRules'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mWeiboLayout = null;
    target.mQQLayout = null;
    target.mWeixinLayout = null;
    target.mMobile = null;
    target.mPassword = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mForgetPwd = null;
    target.mRules = null;

    this.target = null;
  }
}

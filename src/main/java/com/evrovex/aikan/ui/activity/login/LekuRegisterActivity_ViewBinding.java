/*
 * Connects LekuRegisterActivity's seven view fields to views in a source layout by id when
 * constructed, and sets them back to null on unbind. Utils.findRequiredViewAsType fails if an id
 * is absent or its view has another type, and the quoted field name goes into that error.
 */
package com.evrovex.aikan.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class LekuRegisterActivity_ViewBinding<T extends LekuRegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LekuRegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'mGetCode'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting these fields to null is what the null checks in SendCodeTimer guard against.
    target.mBack = null;
    target.mTitle = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mMobile = null;
    target.mPassword = null;
    target.mFinish = null;

    this.target = null;
  }
}

/*
 * Copies the five views of ModifyUserSignActivity into its fields by id, including the
 * remaining-count label, and clears them on unbind. A missing or wrongly typed view makes the
 * constructor throw. A second unbind throws because target is already null.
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

public class ModifyUserSignActivity_ViewBinding<T extends ModifyUserSignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyUserSignActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mSave'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", EditText.class);
    // mNum is the label that initView and the text watcher rewrite with the remaining character
    // count.
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mSave = null;
    target.mInfo = null;
    target.mNum = null;

    this.target = null;
  }
}

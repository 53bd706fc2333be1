/*
 * Copies UpdateUserInfoActivity's avatar, nickname and sex views into its fields by id. It routes
 * clicks on the back button and the three row layouts to the activity's single onClick. Each
 * clickable view is kept in its own field so unbind can remove its listener. unbind then nulls the
 * fields and the target, and a second call throws. DebouncingOnClickListener ignores further
 * clicks, across all these views, until the main thread has handled the first, so a double tap
 * opens only one dialog.
 */
package com.evrovex.aikan.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class UpdateUserInfoActivity_ViewBinding<T extends UpdateUserInfoActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewSexLayout;

  private View viewAvatarLayout;

  private View viewNickLayout;

  @UiThread
  public UpdateUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.info_avatar, "field 'mAvatar'", ImageView.class);
    target.mNickText = Utils.findRequiredViewAsType(source, R.id.info_nick, "field 'mNickText'", TextView.class);
    target.mSexText = Utils.findRequiredViewAsType(source, R.id.info_sex, "field 'mSexText'", TextView.class);
    // findRequiredView throws if the id is missing, and the message names the onClick method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_avatar_layout, "method 'onClick'");
    viewAvatarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_nick_layout, "method 'onClick'");
    viewNickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_sex_layout, "method 'onClick'");
    viewSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatar = null;
    target.mNickText = null;
    target.mSexText = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // target whose fields are cleared.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAvatarLayout.setOnClickListener(null);
    viewAvatarLayout = null;
    viewNickLayout.setOnClickListener(null);
    viewNickLayout = null;
    viewSexLayout.setOnClickListener(null);
    viewSexLayout = null;

    this.target = null;
  }
}

/*
 * Connects SettingActivity to its inflated layout. The constructor looks up views by id, stores
 * seven of them in the activity's fields, and attaches to ten of them a click listener that
 * forwards to SettingActivity.onClick. Each clickable view is also kept in a private field here so
 * that unbind can detach its listener. unbind then nulls the activity's view fields and this
 * object's own references, and it may run only once.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Held until unbind ends. unbind treats a null target as proof of a second call.
   */
  protected T target;

  /**
   * The ten View fields from here down exist only so that unbind can clear each listener. They are
   * set in the constructor and nulled in unbind.
   */
  private View appVersionView;

  private View playDefinitionView;

  private View maxDownloadView;

  private View downloadDefinitionView;

  private View titleBarBackView;

  private View allowMobileDownloadView;

  private View settingScaleView;

  private View settingVersionView;

  private View loginOutView;

  private View settingAboutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.mPlayDefinition = Utils.findRequiredViewAsType(source, R.id.setting_play_definition, "field 'mPlayDefinition'", TextView.class);
    target.mChecbox = Utils.findRequiredViewAsType(source, R.id.allow_mobile_checbox, "field 'mChecbox'", CheckBox.class);
    target.mDownloadCount = Utils.findRequiredViewAsType(source, R.id.allow_max_download_count, "field 'mDownloadCount'", TextView.class);
    target.mDownloadDefinition = Utils.findRequiredViewAsType(source, R.id.setting_download_definition, "field 'mDownloadDefinition'", TextView.class);
    // setting_app_version is both a field and a click target. It is found once as a plain View and
    // then cast for the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.setting_app_version, "field 'mAppVersion' and method 'onClick'");
    target.mAppVersion = Utils.castView(view, R.id.setting_app_version, "field 'mAppVersion'", TextView.class);
    appVersionView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
    // re-enable posted by an earlier accepted click, so a burst within one frame reaches onClick
    // once. Taps spread across frames, which the five-tap counter depends on, still get through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mScaleText = Utils.findRequiredViewAsType(source, R.id.setting_scale_text, "field 'mScaleText'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_name, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_definition_layout, "method 'onClick'");
    playDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.max_download_layout, "method 'onClick'");
    maxDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_definition_layout, "method 'onClick'");
    downloadDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left_arrow, "method 'onClick'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.allow_mobile_download_layout, "method 'onClick'");
    allowMobileDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_scale, "method 'onClick'");
    settingScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_version, "method 'onClick'");
    settingVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_login_out, "method 'onClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onClick'");
    settingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so a repeat call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from holding view references after unbinding. Code
    // that reads them afterwards gets null.
    target.mPlayDefinition = null;
    target.mChecbox = null;
    target.mDownloadCount = null;
    target.mDownloadDefinition = null;
    target.mAppVersion = null;
    target.mScaleText = null;
    target.mTitleView = null;

    // Each listener is detached before its reference is dropped, so the view no longer calls back
    // into the activity.
    appVersionView.setOnClickListener(null);
    appVersionView = null;
    playDefinitionView.setOnClickListener(null);
    playDefinitionView = null;
    maxDownloadView.setOnClickListener(null);
    maxDownloadView = null;
    downloadDefinitionView.setOnClickListener(null);
    downloadDefinitionView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    allowMobileDownloadView.setOnClickListener(null);
    allowMobileDownloadView = null;
    settingScaleView.setOnClickListener(null);
    settingScaleView = null;
    settingVersionView.setOnClickListener(null);
    settingVersionView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    settingAboutView.setOnClickListener(null);
    settingAboutView = null;

    this.target = null;
  }
}

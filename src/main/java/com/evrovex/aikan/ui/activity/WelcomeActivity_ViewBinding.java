/*
 * Butter Knife binder that looks up eight required splash views in source by id, casting seven to
 * their declared types and storing v_skip as a plain View, then writes them into WelcomeActivity's
 * fields. unbind nulls those same fields and the target, so it throws if called a second time.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T mTarget;

  @UiThread
  public WelcomeActivity_ViewBinding(T target, View source) {
    this.mTarget = target;

    // Each lookup throws if the id is missing from the inflated layout or has an unexpected type,
    // so a mismatched layout fails while the activity is being bound.
    target.mSplashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'mSplashImage'", ImageView.class);
    target.mSkipBg = Utils.findRequiredViewAsType(source, R.id.skip_bg, "field 'mSkipBg'", RelativeLayout.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersionText'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.splashcontainer, "field 'mContainer'", RelativeLayout.class);
    target.mAdLogo = Utils.findRequiredViewAsType(source, R.id.ad_logo, "field 'mAdLogo'", ImageView.class);
    target.mLekuPoster = Utils.findRequiredViewAsType(source, R.id.lekuposter, "field 'mLekuPoster'", ImageView.class);
    target.mTextCountDown = Utils.findRequiredViewAsType(source, R.id.ad_countdown, "field 'mTextCountDown'", TextView.class);
    // mSkipV is typed only as View, so any widget may carry the v_skip id without breaking this
    // binding.
    target.mSkipV = Utils.findRequiredView(source, R.id.v_skip, "field 'mSkipV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.mTarget;
    // A binding can be cleared only once; after this method nulls mTarget, a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSplashImage = null;
    target.mSkipBg = null;
    target.mVersionText = null;
    target.mContainer = null;
    target.mAdLogo = null;
    target.mLekuPoster = null;
    target.mTextCountDown = null;
    target.mSkipV = null;

    this.mTarget = null;
  }
}

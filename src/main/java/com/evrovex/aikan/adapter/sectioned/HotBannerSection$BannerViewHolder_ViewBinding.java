/*
 * Butter Knife binding for the banner view holder: the constructor looks up the home_banner view
 * and stores it in mBannerView, and unbind later clears that field and its own target reference.
 */
package com.evrovex.aikan.adapter.sectioned;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;
import com.youth.banner.Banner;

public class HotBannerSection$BannerViewHolder_ViewBinding<T extends HotBannerSection.BannerViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HotBannerSection$BannerViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBannerView'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBannerView = null;

        this.target = null;
    }
}

/*
 * Shows one advertisement as a single-row section in a sectioned list, choosing how by the ad's
 * platform string. For "gdt" ads it moves the ad's express view into the holder's container and
 * renders it once per section instance, tracked by the rendered flag. For any other platform it
 * fills the text and image views and registers the click through the ad item. The Context given to
 * the constructor is also used as the Activity for click binding.
 */
package com.evrovex.aikan.adapter.section;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdItem;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.adapter.sectioned.LayoutSection;
import com.qq.e.ads.nativ.NativeExpressADView;

/*
 * 广告卡片
 */

public class AdSection extends LayoutSection {

    private Context mContext;
    private AdItem adData;
    /**
     * Set after the first successful render, so later binds of this section skip reattaching and
     * rendering the express view.
     */
    private boolean rendered;


    public AdSection(Context context, AdItem adData) {
        super(R.layout.layout_home_ad);
        mContext = context;
        this.adData = adData;

    }

    @Override
    public int getContentCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new AdViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int realPosition) {
        // With no ad data the holder is left exactly as inflated.
        if(adData == null)
            return;
        AdViewHolder adHolder = (AdViewHolder) holder;
        if (TextUtils.equals(adData.getPlatform(), "gdt")) {
            if (!rendered) {
                NativeExpressADView adView = adData.getExpressView(14);
                if (adView != null) {
                    // An Android View can have only one parent, so the express view is detached
                    // from wherever an earlier bind placed it; addView would otherwise throw.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeAllViews();
                    }
                    if (adHolder.adContainer.getChildCount() > 0) {
                        adHolder.adContainer.removeAllViews();
                    }
                    adHolder.adContainer.addView(adView);
                    adHolder.adContainer.setVisibility(View.VISIBLE);
                    adView.render();
                    rendered = true;
                }
            }
        } else {
            adHolder.contentView.setText(adData.getDesc());
            GlideUtils.loadRoundedCorners(mContext, adHolder.imageView, adData.getImageUrl());
            // The cast requires the constructor's Context to be an Activity; any other Context
            // throws ClassCastException here.
            adData.bindClick((Activity) mContext, adHolder.imageView, null, 14, false, false,null);
        }


    }

    private class AdViewHolder extends RecyclerView.ViewHolder{

        ImageView logoView;
        ImageView imageView;
        TextView contentView;
        FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.ad_logo);
            imageView = (ImageView) itemView.findViewById(R.id.ad_image);
            contentView = (TextView) itemView.findViewById(R.id.ad_content);
            adContainer = (FrameLayout) itemView.findViewById(R.id.ad_view);
        }

    }
}

package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): one feed (native) ad. The
 * stand-in never delivers one.
 */
public interface TTFeedAd {

    String getTitle();

    String getDescription();

    List<TTImage> getImageList();

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdCreativeClick(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }
}

package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): the "dislike" choice of an
 * ad.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}

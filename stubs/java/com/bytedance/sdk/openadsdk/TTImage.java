package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): one image of a feed ad.
 */
public interface TTImage {
    String getImageUrl();
}

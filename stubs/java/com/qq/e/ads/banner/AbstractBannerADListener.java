package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): banner callbacks; click and exposure
 * default to doing nothing.
 */
public abstract class AbstractBannerADListener {

    public abstract void onNoAD(AdError adError);

    public abstract void onADReceiv();

    public void onADClicked() {
    }

    public void onADExposure() {
    }
}

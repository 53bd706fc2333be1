package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): interstitial callbacks; click and
 * exposure default to doing nothing.
 */
public abstract class AbstractInterstitialADListener {

    public abstract void onNoAD(AdError adError);

    public abstract void onADReceive();

    public void onADClicked() {
    }

    public void onADExposure() {
    }
}

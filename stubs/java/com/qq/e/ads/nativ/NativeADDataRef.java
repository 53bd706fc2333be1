package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): one self-rendered native ad. The
 * stand-in never delivers one.
 */
public interface NativeADDataRef {

    String getTitle();

    String getDesc();

    String getImgUrl();

    void onExposured(View view);

    void onClicked(View view);
}

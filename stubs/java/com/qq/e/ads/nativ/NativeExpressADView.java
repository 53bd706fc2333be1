package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): the view of one express (template) ad.
 * The stand-in never delivers one.
 */
public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Empty here; the SDK renders the ad and reports onRenderSuccess or onRenderFail.
     */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}

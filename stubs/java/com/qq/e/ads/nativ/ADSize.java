package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): the size asked for an express ad
 * (-1 full width, -2 auto height).
 */
public class ADSize {

    public ADSize(int width, int height) {
    }
}

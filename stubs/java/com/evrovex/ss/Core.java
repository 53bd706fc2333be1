package com.evrovex.ss;

import android.content.Context;

/**
 * Plain stand-in for com.evrovex.ss.Core, a library that is not in this tree and that no registry
 * serves. The video detail page only calls init with its context, so init does nothing.
 */
public class Core {

    public static void init(Context context) {
    }
}

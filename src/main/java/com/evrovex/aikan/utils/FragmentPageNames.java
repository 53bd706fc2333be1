package com.evrovex.aikan.utils;

import android.support.v4.app.Fragment;

/**
 * The page name a fragment is counted under in the analytics page events.
 */
public class FragmentPageNames {

    public static String getPageName(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }
}

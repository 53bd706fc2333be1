package com.evrovex.aikan.utils;

import java.text.DecimalFormat;

/**
 * Counts of the article and reply screens: under 10000 as they are, from 10000 on in units of
 * 万 with at most one decimal (15000 gives "1.5万").
 */
public class NumberUtils {

    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new DecimalFormat("0.#").format(count / 10000.0) + "万";
    }
}

package com.evrovex.aikan.utils;

/**
 * Praise and comment counts: under 10000 as they are, from 10000 on in units of 万 with at most
 * one decimal (12345 gives "1.2万", 20000 gives "2万").
 */
public class CountFormatter {

    public static String formatCount(int count) {
        return NumberUtils.formatCount(count);
    }
}

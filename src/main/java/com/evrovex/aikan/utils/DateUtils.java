package com.evrovex.aikan.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Comment and reply times, from epoch milliseconds.
 */
public class DateUtils {

    /**
     * Today gives "HH:mm", an earlier day of this year "MM-dd HH:mm", an earlier year
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * The full date and time, "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long time) {
        return CommonUtils.formatTime(time);
    }
}

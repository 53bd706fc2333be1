package com.evrovex.aikan.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A decimal given as text, rounded half up to one decimal: "9.35" gives "9.4", "8" gives "8.0",
 * "12.3456" gives "12.3". Text that is not a number is returned as it is, null as "".
 */
public class ScoreFormatter {

    public static String formatScore(String score) {
        if (score == null) {
            return "";
        }
        try {
            // Trimmed so padded text still parses; BigDecimal rounds the exact digits, so "9.35"
            // goes up to 9.4 and not down.
            return new BigDecimal(score.trim()).setScale(1, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return score;
        }
    }
}

package com.evrovex.aikan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FormattersTest {

    @Test
    public void countsFrom10000AreShownInWanWithOneDecimal() {
        assertEquals("9999", CountFormatter.formatCount(9999));
        assertEquals("1万", CountFormatter.formatCount(10000));
        assertEquals("1.2万", CountFormatter.formatCount(12345));
    }

    @Test
    public void articleCountsFollowTheSameWanRule() {
        assertEquals("-1", NumberUtils.formatCount(-1));
        assertEquals("1.5万", NumberUtils.formatCount(15000));
    }

    @Test
    public void scoresAreRoundedHalfUpToOneDecimal() {
        assertEquals("9.4", ScoreFormatter.formatScore("9.35"));
        assertEquals("8.0", ScoreFormatter.formatScore("8"));
        assertEquals("12.3", ScoreFormatter.formatScore(String.valueOf(123456 / 10000.0)));
        assertEquals("暂无", ScoreFormatter.formatScore("暂无"));
    }

    @Test
    public void commentTimeDropsTheDateTodayAndKeepsTheYearForEarlierYears() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        assertEquals("00:05", DateUtils.formatTime(today.getTimeInMillis()));

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String expected = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(lastYear.getTime());
        assertEquals(expected, DateUtils.formatTime(lastYear.getTimeInMillis()));
    }

    @Test
    public void sizesUseTheLargestUnitThatKeepsOneOrMore() {
        assertEquals("512B", FormatUtils.formatSize(512));
        assertEquals("1.5KB", FormatUtils.formatSize(1536));
        assertEquals("3MB", FormatUtils.formatSize(3L * 1024 * 1024));
    }
}

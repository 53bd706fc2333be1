package com.evrovex.aikan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evrovex.aikan.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    private static final String RECORD = "html|mp4|0|pic|1|actor|90|42|1";

    @Test
    public void durationsShowHoursOnlyFromOneHourOn() {
        assertEquals("01:30", CommonUtils.formatDuration(90000));
        assertEquals("01:02:03", CommonUtils.formatDuration(3723000));
    }

    @Test
    public void relativeTimeStepsFromMinutesToDaysToTheDate() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", CommonUtils.formatRelativeTime(now - 30 * 1000L));
        assertEquals("5分钟前", CommonUtils.formatRelativeTime(now - 5 * 60 * 1000L));
        assertEquals("3小时前", CommonUtils.formatRelativeTime(now - 3 * 3600 * 1000L));
        assertEquals("2天前", CommonUtils.formatRelativeTime(now - 2 * 86400 * 1000L));
        long old = now - 40 * 86400 * 1000L;
        assertEquals(CommonUtils.formatDate(old), CommonUtils.formatRelativeTime(old));
    }

    @Test
    public void parsedSourcesGiveTheirUrlAndDefinitionLabel() {
        List<String> sources = Arrays.asList("defini://http://v.example/a.m3u8#flv",
                "defini://http://v.example/b.m3u8#hd2", "defini://http://v.example/c#普通");
        assertEquals("http://v.example/b.m3u8", CommonUtils.stripDefinitionPrefix(sources.get(1)));
        assertEquals(Arrays.asList("标清", "超清", "普通"), CommonUtils.toDisplayDefinitions(sources));
    }

    @Test
    public void defaultDefinitionFollowsTheSettingElseTheLastSource() {
        List<String> sources = Arrays.asList("defini://u1#flv", "defini://u2#mp4", "defini://u3#hd2");
        PreferenceUtils.put("default_play_definition", "标清");
        assertEquals(0, CommonUtils.findDefaultDefinitionIndex(sources));
        PreferenceUtils.put("default_play_definition", "高清");
        assertEquals(1, CommonUtils.findDefaultDefinitionIndex(Arrays.asList("defini://u1#flv", "defini://u3#hd2")));
    }

    @Test
    public void downloadDefinitionLabelsMapToSourceTypesAndUnknownFallsBack() {
        assertEquals("hd2", CommonUtils.toDefinitionCode("超清"));
        assertNull(CommonUtils.toDefinitionCode("4K"));
        PreferenceUtils.put("default_download_definition", "标清");
        assertEquals("flv", CommonUtils.getDefaultDownloadDefinition());
    }

    @Test
    public void loggedOutUserIsRedirectedToLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PreferenceUtils.put("is_login", false);
        assertTrue(CommonUtils.requireLoginWithRedirect(activity));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evrovex.aikan.ui.activity.login.LekuLoginActivity", started.getComponent().getClassName());

        PreferenceUtils.put("is_login", true);
        assertFalse(CommonUtils.requireLoginWithRedirect(activity));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hiddenCityOverridesTheLocatedOne() {
        PreferenceUtils.put("city", "杭州");
        assertEquals("杭州", CommonUtils.getCity());
        PreferenceUtils.put("honey_city", "连云港");
        assertEquals("连云港", CommonUtils.getCity());
    }

    @Test
    public void homeBannerAdSlotIsZeroWhileAdsAreOff() {
        PreferenceUtils.put("home_banner_position", "2");
        PreferenceUtils.put("total_leku_ad", "false");
        assertEquals(0, CommonUtils.getHomeBannerPosition(MyApp.getInstance()));
        PreferenceUtils.put("total_leku_ad", "true");
        assertEquals(2, CommonUtils.getHomeBannerPosition(MyApp.getInstance()));
    }

    @Test
    public void rendererTimesAreReadAsSecondsAndShownWithoutAZeroHour() {
        assertEquals(90, CommonUtils.parseDurationToSeconds("0:01:30"));
        assertEquals(3723, CommonUtils.parseDurationToSeconds("01:02:03.500"));
        assertEquals(0, CommonUtils.parseDurationToSeconds("NOT_IMPLEMENTED"));
        assertEquals("01:30", CommonUtils.stripZeroPrefix("00:01:30"));
        assertEquals("01:02:03", CommonUtils.stripZeroPrefix("01:02:03"));
    }

    @Test
    public void recordsWhoseFolderIsGoneAreDropped() {
        new File(CommonUtils.getDownloadRootPath() + "kept").mkdirs();
        CommonUtils.putDownloadRecord("kept", RECORD);
        CommonUtils.putDownloadRecord("gone", RECORD);

        CommonUtils.cleanInvalidDownloads();

        assertTrue(CommonUtils.getAllDownloadRecords().containsKey("kept"));
        assertFalse(CommonUtils.getAllDownloadRecords().containsKey("gone"));
    }
}

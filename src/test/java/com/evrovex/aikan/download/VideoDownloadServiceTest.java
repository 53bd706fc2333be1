package com.evrovex.aikan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrovex.aikan.TestSupport;

import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(AppTestRunner.class)
public class VideoDownloadServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = DownloadFixture.setUp();
    }

    @Test
    public void queuedEpisodeIsFetchedSegmentBySegmentAndAnnouncedDone() {
        // create() runs only onCreate; the controller is handed to the fixture, which takes the
        // episode through the download.
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class).create();
        File playlist = DownloadFixture.download(app, service, "s2001", 0);

        File dir = playlist.getParentFile();
        assertEquals("长河故事1-高清", dir.getName());
        // Each of the three segment files, named 0, 1 and 2, must hold exactly 1880 bytes.
        for (int i = 0; i < 3; i++) {
            assertEquals(1880, new File(dir, String.valueOf(i)).length());
        }
        assertTrue(FileUtils.readFile(playlist).contains("#EXT-X-ENDLIST"));
        // Only the tail of info is compared, so the fields before it are not pinned; 5640 = 3 ×
        // 1880.
        assertTrue(FileUtils.readFile(new File(dir, "info")).endsWith(";长河故事;2;null;null;s2001;6;5640;"));
        // A finished download no longer keeps a record under its folder name.
        assertFalse(CommonUtils.getAllDownloadRecords().containsKey("长河故事1-高清"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked, and it must be the one carrying allDone.
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals("org.keke.tv.vod.RECEIVER", last.getAction());
        assertTrue(last.getBooleanExtra("allDone", false));
    }

    /** A download queued on Wi-Fi that starts on a mobile network (not allowed in settings) asks to allow it. */
    @Test
    public void downloadStartingOnMobileNetworkAsksToAllowIt() {
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class).create();
        DownloadFixture.tapEpisode(DownloadFixture.openPopup("s2001"), 1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network turns mobile after the tap, so the check is met when the request is
        // delivered, not when it is queued.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownloadFixture.deliver(app, service);
        assertTrue(TestSupport.waitUntil(() -> "请在设置中允许2G/3G/4G下载".equals(ShadowToast.getTextOfLatestToast())));
    }
}

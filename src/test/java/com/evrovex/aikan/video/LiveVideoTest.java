package com.evrovex.aikan.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(AppTestRunner.class)
public class LiveVideoTest {

    @Before
    public void setUp() {
        PlayerScreens.prepare();
    }

    @Test
    public void liveStreamPlaysItsFirstSourceAndSwitchesToTheNext() {
        // The two sources are joined by ';', and the first one must be the one that plays.
        LiveVideoActivity live = launch("live1", "http://api.videoapp.example/play/s2002/3.html;http://api.videoapp.example/play/s2002/4.html");
        IjkVideoView video = (IjkVideoView) live.findViewById(R.id.video_view);
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying()
                && "http://api.videoapp.example/media/s2002-3.mp4".equals(video.getIMediaPlayer().getDataSource())));

        live.findViewById(R.id.switch_source).performClick();
        PlayerScreens.pick(PlayerScreens.popupList(), 2); // the list has a header row
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying()
                && "http://api.videoapp.example/media/s2002-4.mp4".equals(video.getIMediaPlayer().getDataSource())));
    }

    @Test
    public void aSourceTheBundleCannotResolveShowsTheErrorAndIsReported() {
        // The bundle cannot resolve this address, so playback must fail.
        LiveVideoActivity live = launch("live404", "http://api.videoapp.example/tv/unknown.m3u8");
        View error = live.findViewById(R.id.video_error_layout);
        assertTrue(TestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE));
        assertTrue(TestSupport.waitUntil(() -> {
            // Reports are matched by lekuid because other runs may also post segError reports.
            for (Map<String, String> report : BackendServer.reports("segError")) {
                if ("live404".equals(report.get("lekuid"))) {
                    return true;
                }
            }
            return false;
        }));
    }

    /**
     * The activity is built from the intent that launch started, so it gets exactly the extras
     * launch puts.
     */
    private static LiveVideoActivity launch(String id, String html) {
        Application app = RuntimeEnvironment.getApplication();
        LiveVideoActivity.launch(app, id, html, "都市频道");
        return Robolectric.buildActivity(LiveVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}

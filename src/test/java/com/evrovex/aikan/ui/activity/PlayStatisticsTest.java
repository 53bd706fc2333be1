package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.server.BackendServer;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.ReportSender;
import com.evrovex.aikan.video.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;

import java.util.Map;

/** Play statistics: click counts, playback-error reports and the watch-time tick of the detail page. */
@RunWith(AppTestRunner.class)
public class PlayStatisticsTest {

    @Test
    public void openingARelatedVideoIsCounted() {
        VideoDetailActivity a = DetailSteps.open("s2001").get();
        RecyclerView related = (RecyclerView) a.findViewById(R.id.video_related_recyclerView);
        assertTrue(TestSupport.waitUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0));
        // The backend keeps reports from earlier activity, so counts are compared as a difference.
        // "66" is the type a related-video click is booked under.
        int before = counts("66", "s2002");

        DetailSteps.layOut(related);
        // The first related item is s2002, the show whose count is expected to grow.
        related.getChildAt(0).performClick();
        assertTrue(TestSupport.waitUntil(() -> counts("66", "s2002") == before + 1));
    }

    @Test
    public void failingSourcesAreReportedOnceThenRetryPlays() {
        VideoDetailActivity a = DetailSteps.open("a4001").get();
        IjkVideoView video = (IjkVideoView) a.findViewById(R.id.video_view);
        RecyclerView album = DetailSteps.album(a, 5);
        int before = BackendServer.reports("playError").size();
        // Saved so the real bundle is put back in finally even if the wait fails. Later tests and
        // the retry below need it.
        String bundle = MyApp.jsBundle;
        // the parser bundle no longer resolves these pages
        MyApp.jsBundle = "function get(json) { return JSON.stringify({code: '404', err_msg: 'gone'}); }";
        try {
            DetailSteps.layOut(album);
            album.getChildAt(0).performClick(); // 第5集: the list comes newest first
            assertTrue(TestSupport.waitUntil(() -> a.findViewById(R.id.video_error_layout).getVisibility() == View.VISIBLE));
        } finally {
            MyApp.jsBundle = bundle;
        }
        // The failing page URL is held in pendingReports.
        assertTrue(ReportSender.pendingReports.contains("http://api.videoapp.example/play/a4001/5.html"));
        assertTrue(TestSupport.waitUntil(() -> BackendServer.reports("playError").size() == before + 1));
        // Reports are appended, so the new one sits at the index equal to the old size.
        Map<String, String> sent = BackendServer.reports("playError").get(before);
        assertEquals("a4001", sent.get("vid"));
        assertEquals("5", sent.get("seg"));
        assertEquals("http://api.videoapp.example/play/a4001/5.html", sent.get("playUrl"));
        assertEquals("小龙历险记5", sent.get("vname"));
        // the device flags: the stand-in's proxy is set, and Robolectric's device has no dialer
        assertEquals("1", sent.get("proxy"));
        assertEquals("1", sent.get("emu"));

        // With the real bundle back, tapping the error image retries and plays.
        a.findViewById(R.id.video_error_image).performClick();
        assertTrue(TestSupport.waitUntil(video::isPlaying));
        assertEquals(View.GONE, a.findViewById(R.id.video_error_layout).getVisibility());

        // leaving the episode (here: "next" on the last one) books the watched time up to now
        long now = System.currentTimeMillis() / 1000;
        a.findViewById(R.id.play_next).performClick();
        assertTrue((long) PreferenceUtils.get("statistics_video_time", 0L) >= now);
    }

    /**
     * Counts the count reports that have both this type and this lekuid.
     */
    private static int counts(String type, String lekuid) {
        int n = 0;
        for (Map<String, String> r : BackendServer.reports("count")) {
            n += type.equals(r.get("type")) && lekuid.equals(r.get("lekuid")) ? 1 : 0;
        }
        return n;
    }
}

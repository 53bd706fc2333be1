package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.db.DatabaseBusiness;
import com.evrovex.aikan.db.PlayRecord;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.video.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Leaving a playing episode keeps its resume point (prefs) and the recent_video row; the
 * next visit offers "continue" and plays on from there.
 */
@RunWith(AppTestRunner.class)
public class PlayHistoryTest {

    @Test
    public void leavingKeepsTheRecordAndTheNextVisitResumes() {
        PreferenceUtils.put("total_leku_play", "true"); // full play, as the config turns it on
        ActivityController<VideoDetailActivity> first = DetailSteps.open("z3001");
        IjkVideoView video = (IjkVideoView) first.get().findViewById(R.id.video_view);
        RecyclerView album = DetailSteps.album(first.get(), 3);
        DetailSteps.layOut(album);
        // Child 1 of a three-item album is episode 2 in either list order, matching the "2"
        // checked below.
        album.getChildAt(1).performClick();
        assertTrue(TestSupport.waitUntil(video::isPlaying));
        // Advances 12 s of looper time so there is a resume point. The seconds stay under 60,
        // which the "00:%02d" formats below rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        int seconds = video.getCurrentPosition() / 1000;
        // The record is written while the activity goes through pause, stop and destroy.
        first.pause().stop().destroy();

        assertEquals("2", PreferenceUtils.get("play_segz3001", "-1"));
        // The key is "play_time" + "z3001" + "2". The value is whole seconds, truncated from the
        // millisecond position.
        assertEquals(seconds, PreferenceUtils.get("play_timez30012", 0));
        PlayRecord row = DatabaseBusiness.getRecentWatchList().get(0);
        assertEquals("z3001", row.showId);
        assertEquals("欢乐厨房", row.showTitle);
        assertEquals("欢乐厨房2", row.videoTitle);
        // Note the two spaces between the show title and 第2期.
        assertEquals(String.format("欢乐厨房  第2期  00:%02d", seconds), PreferenceUtils.get("the_last_record", ""));

        VideoDetailActivity again = DetailSteps.open("z3001").get();
        View tip = again.findViewById(R.id.playrecord_layout);
        assertTrue(TestSupport.waitUntil(() -> tip.getVisibility() == View.VISIBLE));
        assertEquals(String.format("您上次看到第2期00:%02d", seconds),
                ((TextView) again.findViewById(R.id.toast_play_record)).getText().toString());
        again.findViewById(R.id.toast_continue).performClick();
        IjkVideoView video2 = (IjkVideoView) again.findViewById(R.id.video_view);
        assertTrue(TestSupport.waitUntil(video2::isPlaying));
        // Playback resumes no earlier than the saved second, compared in milliseconds.
        assertTrue(video2.getCurrentPosition() >= seconds * 1000);
        assertEquals("欢乐厨房2", ((TextView) again.findViewById(R.id.video_title)).getText().toString());
    }
}

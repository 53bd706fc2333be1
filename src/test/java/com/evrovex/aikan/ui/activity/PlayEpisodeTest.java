package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.PlayerScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PlayEpisodeTest {

    @Before
    public void setUp() {
        PlayerScreens.prepare();
    }

    @Test
    public void continueResolvesTheRecordedEpisodeThroughTheJsBundleAndResumes() {
        // Keys are "play_seg" plus the show id, holding the episode as a string, and "play_time"
        // plus the show id plus the episode, holding seconds as an int.
        PreferenceUtils.put("play_seg" + "s2002", "2");
        PreferenceUtils.put("play_time" + "s2002" + "2", 7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("lekuId", "s2002");
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        TextView tip = (TextView) activity.findViewById(R.id.toast_play_record);
        assertTrue(TestSupport.waitUntil(() -> tip.isShown() && tip.getText().length() > 0));
        // The 7 saved seconds show as 00:07.
        assertEquals("您上次看到第2集00:07", tip.getText().toString());

        activity.findViewById(R.id.toast_continue).performClick();
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        // Playback starts only after the episode page is resolved to a media source, hence the
        // wait.
        assertTrue(TestSupport.waitUntil(video::isPlaying));
        // the last source the bundle gave for episode 2, resumed at the saved 7 s
        assertEquals("http://api.videoapp.example/media/s2002-2.m3u8", video.getIMediaPlayer().getDataSource());
        // Position is in milliseconds, so the saved 7 s is 7000.
        assertTrue(video.getCurrentPosition() >= 7000);
    }
}

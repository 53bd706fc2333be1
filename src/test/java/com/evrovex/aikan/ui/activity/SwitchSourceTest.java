package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.PlayerScreens;
import com.evrovex.aikan.webView.HWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(AppTestRunner.class)
public class SwitchSourceTest {

    @Before
    public void setUp() {
        PlayerScreens.prepare();
    }

    @Test
    public void definitionSpeedAndSourceSwitchInFullScreen() {
        VideoDetailActivity activity = PlayerScreens.playing("s2001");
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        // Definition, speed and source are switched from the full-screen controls.
        activity.findViewById(R.id.s_zoom_btn).performClick();

        // definition: the bundle gave flv (mp4 file) and mp4 (m3u8); the last one plays first
        TextView definition = (TextView) activity.findViewById(R.id.definition);
        definition.performClick();
        // Index 0 is the flv entry, whose file is the .mp4, so playback moves off the m3u8 that
        // played first.
        PlayerScreens.pick(PlayerScreens.popupList(), 0);
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying()
                && "http://api.videoapp.example/media/s2001-1.mp4".equals(video.getIMediaPlayer().getDataSource())));

        // speed 1.5x: the player speeds up and the danmaku switch goes off
        activity.findViewById(R.id.video_speed).performClick();
        // Index 2 of the speed list is 1.5x.
        PlayerScreens.pick(PlayerScreens.popupList(), 2);
        assertEquals(1.5f, video.getIMediaPlayer().getSpeed(0f), 0.001f);
        assertEquals("当前播放倍速为 1.5 倍", ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) activity.findViewById(R.id.tiny_danmu_switch)).isChecked());
        assertEquals("1.5X", ((TextView) activity.findViewById(R.id.video_speed)).getText().toString());

        // source: the second line of this episode is parsed again and plays
        IjkMediaPlayer before = video.getIMediaPlayer();
        activity.findViewById(R.id.switch_source).performClick();
        PlayerScreens.pick(PlayerScreens.popupList(), 1);
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying() && video.getIMediaPlayer() != before));
    }

    @Test
    public void aWebPlayEpisodeOpensItsSourceInTheWebPlayer() {
        VideoDetailActivity activity = DetailSteps.open("s2001").get();
        RecyclerView album = DetailSteps.album(activity, 6);
        // Lays out the album so its episode rows exist as children to click.
        DetailSteps.layOut(album);
        album.getChildAt(5).performClick(); // 第6集, whose source plays as a web page
        Intent[] web = new Intent[1];
        assertTrue(TestSupport.waitUntil(() -> (web[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(HWebViewActivity.class.getName(), web[0].getComponent().getClassName());
        assertEquals("http://api.videoapp.example/play/s2001/6.html", web[0].getStringExtra("url"));
        // A web-play episode does not play inline. The player stays stopped and the play button
        // shows.
        assertFalse(((IjkVideoView) activity.findViewById(R.id.video_view)).isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_play).getVisibility());
    }
}

package com.evrovex.aikan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;

import org.fourthline.cling.standin.StandInMediaRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;

import java.util.List;

@RunWith(AppTestRunner.class)
public class CastToTvTest {

    @Before
    public void setUp() {
        PlayerScreens.prepare();
    }

    @Test
    public void castTheEpisodeThenPauseSeekAndTurnUpTheTv() {
        StandInMediaRenderer tv = StandInMediaRenderer.getInstance();
        // The renderer is a singleton kept across tests, so only actions after this index are
        // counted.
        int before = tv.getActions().size();
        VideoDetailActivity activity = PlayerScreens.playing("s2002");
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        activity.findViewById(R.id.s_zoom_btn).performClick();

        activity.findViewById(R.id.dlna_device).performClick();
        ListView devices = (ListView) activity.findViewById(R.id.dlna_device_list);
        // Exactly one renderer must be discovered before it can be picked at position 0.
        assertTrue(TestSupport.waitUntil(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 1));
        PlayerScreens.pick(devices, 0);

        assertTrue(TestSupport.waitUntil(() -> activity.findViewById(R.id.dlna_layout).getVisibility() == View.VISIBLE));
        assertEquals("Stand-in TV", ((TextView) activity.findViewById(R.id.dlna_device_name)).getText().toString());
        // On failure, the message shows the full action log. Casting must send episode 1's m3u8
        // address and then Play.
        assertTrue(tv.getActions().toString(), sent(tv, before).contains("SetAVTransportURI http://api.videoapp.example/media/s2002-1.m3u8"));
        assertTrue(sent(tv, before).contains("Play"));
        // Local playback must stop once the episode is cast.
        assertFalse(video.isPlaying());

        activity.findViewById(R.id.dlna_play_pause).performClick();
        assertTrue(TestSupport.waitUntil(() -> sent(tv, before).contains("Pause")));

        // the progress bar knows the track length once the position is polled; releasing it at half seeks
        TextView total = (TextView) activity.findViewById(R.id.dlna_time_total);
        assertTrue(TestSupport.waitUntil(() -> "10:00".contentEquals(total.getText())));
        SeekBar progress = (SeekBar) activity.findViewById(R.id.dlna_media_progress);
        // For the 10:00 track, releasing the bar at 50 is expected to send Seek 00:05:00.
        progress.setProgress(50);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        assertTrue(TestSupport.waitUntil(() -> sent(tv, before).contains("Seek 00:05:00")));

        // an upward swipe on the right half sets the TV's volume above its 50
        PlayerScreens.swipeUp(activity.findViewById(R.id.media_controller));
        // substring(10) skips the 10 characters of "SetVolume " and leaves the number.
        assertTrue(TestSupport.waitUntil(() -> last(tv).startsWith("SetVolume ") && Integer.parseInt(last(tv).substring(10)) > 50));
        // "音量-" and "音量+" step it by 10
        int volume = Integer.parseInt(last(tv).substring(10));
        activity.findViewById(R.id.dlna_volumn_reduce).performClick();
        // last ignores position polls, so the latest real command is the volume step.
        assertEquals("SetVolume " + (volume - 10), last(tv));
        activity.findViewById(R.id.dlna_volumn_add).performClick();
        assertEquals("SetVolume " + volume, last(tv));
    }

    /**
     * This returns only the actions sent since before, as a view over the renderer's live list.
     */
    private static List<String> sent(StandInMediaRenderer tv, int before) {
        List<String> actions = tv.getActions();
        return actions.subList(before, actions.size());
    }

    /**
     * Returns the newest action that is not a GetPositionInfo poll, or "" if there are only polls.
     */
    private static String last(StandInMediaRenderer tv) {
        List<String> actions = tv.getActions();
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (!actions.get(i).startsWith("GetPositionInfo")) {
                return actions.get(i);
            }
        }
        return "";
    }
}

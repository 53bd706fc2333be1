package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.video.PlayerScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FullScreenTest {

    @Before
    public void setUp() {
        PlayerScreens.prepare();
    }

    @Test
    public void zoomSwipeLockAndBack() {
        VideoDetailActivity activity = PlayerScreens.playing("f1002");
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        View controller = activity.findViewById(R.id.media_controller);

        activity.findViewById(R.id.s_zoom_btn).performClick();
        // Zoom asks for sensor landscape, not a fixed landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.definition).getVisibility());

        // an upward swipe on the right half raises the volume
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // Volume starts at 0 so that any rise shows the swipe worked.
        PlayerScreens.swipeUp(controller);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        // locked: the seek bar is off and swipes do nothing
        activity.findViewById(R.id.screen_lock).performClick();
        assertFalse(activity.findViewById(R.id.media_progress).isEnabled());
        // Back to 0 so that the locked swipe would show if it changed anything.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        PlayerScreens.swipeUp(controller);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // back while locked stays in full screen and says why
        activity.onBackPressed();
        // The orientation is still sensor landscape after back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("退出请先结束锁屏状态", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.screen_lock).performClick();
        // Unlocked before back, or back would stay in full screen as above.
        assertTrue(activity.findViewById(R.id.media_progress).isEnabled());

        // back leaves full screen first, not the page
        activity.onBackPressed();
        // The first back only returns to portrait and hides definition; the activity is not
        // finished.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.definition).getVisibility());
        // the input bar that full screen hid is back
        assertEquals(View.VISIBLE, activity.findViewById(R.id.art_input_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }
}

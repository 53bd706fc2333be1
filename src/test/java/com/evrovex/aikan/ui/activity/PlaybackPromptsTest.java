package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.widget.dialog.ChapingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Prompts around playback: the reward video before a gated episode, the pause pop-up ad in full
 * screen and the rate-us prompt on leaving.
 */
@RunWith(AppTestRunner.class)
public class PlaybackPromptsTest {

    @Test
    public void aRewardGatedEpisodeAsksForTheRewardVideoAndStaysGatedWithoutAReward() {
        VideoDetailActivity a = DetailSteps.open("s2001").get();
        IjkVideoView video = (IjkVideoView) a.findViewById(R.id.video_view);
        View preRoll = a.findViewById(R.id.video_ad_layout);
        RecyclerView album = DetailSteps.album(a, 6);
        DetailSteps.layOut(album);
        // an open episode goes through the pre-roll position
        album.getChildAt(3).performClick();
        assertTrue(TestSupport.waitUntil(video::isPlaying));
        // The pre-roll view shows for an open episode.
        assertEquals(View.VISIBLE, preRoll.getVisibility());

        // 第5集 is gated: the reward video is asked for instead; TT has none, so it plays on, unrewarded
        album.getChildAt(4).performClick();
        // A gated episode skips the pre-roll view.
        assertEquals(View.GONE, preRoll.getVisibility());
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying()
                && "http://api.videoapp.example/media/s2001-5.m3u8".equals(video.getIMediaPlayer().getDataSource())));
        // The reward flag key is the show id and the episode joined by "_". Without a reward,
        // neither the flag nor the daily counter changes.
        assertFalse((boolean) PreferenceUtils.get("this_video_has_watch_reward_ad" + "s2001_5", false));
        assertEquals(0, PreferenceUtils.get("one_day_watch_reward_ad_count", 0));
    }

    @Test
    public void pausingInFullScreenPopsUpAnAdOnceTheServersConfigTurnsAdsOn() {
        // The home screen is opened first so the server's config, which turns ads on, is loaded
        // before the detail page opens.
        TestSupport.prepareDevice();
        AdDeliveryTest.home(new Intent());
        VideoDetailActivity a = DetailSteps.open("f1003").get();
        IjkVideoView video = (IjkVideoView) a.findViewById(R.id.video_view);
        RecyclerView album = DetailSteps.album(a, 1);
        DetailSteps.layOut(album);
        album.getChildAt(0).performClick();
        // the pre-roll comes first; skipping it plays the episode
        TextView adTitle = (TextView) a.findViewById(R.id.s_ad_title);
        assertTrue(TestSupport.waitUntil(() -> adTitle.getText().length() > 0));
        // Tapping the countdown skips the pre-roll.
        a.findViewById(R.id.s_text_count_down).performClick();
        assertTrue(TestSupport.waitUntil(video::isPlaying));

        // the pop-up position (qq: no GDT, no TT ad) ends at the ad host's default ad
        a.findViewById(R.id.s_zoom_btn).performClick();
        a.findViewById(R.id.play_pause).performClick();
        assertFalse(video.isPlaying());
        // The pop-up is shown asynchronously after the pause, hence the wait.
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChapingDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.chaping_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void firstLeavingAsksForARatingOnlyOnce() {
        VideoDetailActivity a = DetailSteps.open("f1003").get();
        // Wait for the title so the page has loaded before leaving.
        assertTrue(TestSupport.waitUntil(() -> "巴黎的早晨".contentEquals(((TextView) a.findViewById(R.id.video_name)).getText())));

        pressBack(a);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The positive button opens the app's own market page and finishes the activity.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=" + a.getPackageName(), market.getDataString());
        assertTrue(a.isFinishing());

        VideoDetailActivity b = DetailSteps.open("f1003").get();
        assertTrue(TestSupport.waitUntil(() -> "巴黎的早晨".contentEquals(((TextView) b.findViewById(R.id.video_name)).getText())));
        // Captured before the second back press. Identity with the latest dialog afterwards proves
        // no new dialog was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        pressBack(b);
        assertTrue(b.isFinishing());
        assertTrue(before == ShadowDialog.getLatestDialog()); // no second prompt
    }

    /**
     * Both down and up are dispatched so the activity's key handling sees a whole press. The idle
     * then runs whatever that handling posts.
     */
    private static void pressBack(VideoDetailActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

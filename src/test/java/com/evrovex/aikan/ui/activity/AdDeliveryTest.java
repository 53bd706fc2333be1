package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ad.AdItem;
import com.evrovex.aikan.ad.AdManager2;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.widget.dialog.ChapingDialog;
import com.evrovex.aikan.video.PlayerScreens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdDeliveryTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    private static WelcomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void withAdsOnTheSplashFallsBackFromGdtAndTtToTheDefaultAd() {
        // the splash position goes to GDT, whose SDK has no ad here
        PreferenceUtils.put("adSizeList", "[{\"position\":\"1\",\"adsize\":[{\"name\":\"qq\",\"size\":100}]}]");
        PreferenceUtils.put("total_leku_ad", "true");
        WelcomeActivity splash = launch();

        // GDT, its one retry and TT answer "no ad"; the leku default ad of the ad host is shown
        View poster = splash.findViewById(R.id.lekuposter);
        assertTrue(TestSupport.waitUntil(() -> poster.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.skip_bg).getVisibility());

        // a tap opens the ad's page (ctype 3: the browser) and keeps the splash
        poster.performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://api.videoapp.example/page/about.html", opened.getDataString());
        assertFalse(splash.isFinishing());

        // the countdown text leaves for home
        splash.findViewById(R.id.ad_countdown).performClick();
        assertEquals(HomeTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theDetailCardFallsBackToTheDefaultAdAndTheSwitchStopsEveryPosition() {
        PlayerScreens.prepare();
        PreferenceUtils.put("adSizeList", "[{\"position\":\"3\",\"adsize\":[{\"name\":\"qq\",\"size\":100}]}]");
        PreferenceUtils.put("total_leku_ad", "true");
        VideoDetailActivity on = detail();
        // no GDT and no TT ad is held for the position: the ad host's default ad fills the card
        TextView title = (TextView) on.findViewById(R.id.ad_title);
        assertTrue(TestSupport.waitUntil(() -> "本站推荐".contentEquals(title.getText())));
        assertEquals(View.VISIBLE, on.findViewById(R.id.album_dec_ad).getVisibility());

        // switched off, every position answers "no ad" at once, without asking anybody
        PreferenceUtils.put("total_leku_ad", "false");
        List<String> answers = new ArrayList<>();
        AdManager2.loadAd(3, new AdManager2.AdLoadCallback() {
            @Override
            public void onAdLoaded(AdItem adItem) {
                answers.add(adItem.getTitle());
            }

            @Override
            public void onAdFailed() {
                answers.add("no ad");
            }
        });
        assertEquals(Arrays.asList("no ad"), answers);
    }

    @Test
    public void aPreRollAdRunsBeforeTheEpisodeAndAPauseInFullScreenPopsUpAnAd() {
        PlayerScreens.prepare();
        PreferenceUtils.put("adSizeList", "[{\"position\":\"6\",\"adsize\":[{\"name\":\"leku\",\"size\":100}]}]");
        PreferenceUtils.put("total_leku_ad", "true");
        VideoDetailActivity detail = detail();
        View play = detail.findViewById(R.id.btn_play);
        assertTrue(TestSupport.waitUntil(() -> play.getVisibility() == View.VISIBLE && play.isEnabled()));
        play.performClick();

        TextView adTitle = (TextView) detail.findViewById(R.id.s_ad_title);
        assertTrue(TestSupport.waitUntil(() -> "小龙历险记".contentEquals(adTitle.getText())));
        TextView countdown = (TextView) detail.findViewById(R.id.s_text_count_down);
        assertEquals("5  跳过", countdown.getText().toString());
        IjkVideoView video = (IjkVideoView) detail.findViewById(R.id.video_view);
        assertFalse(video.isPlaying());

        countdown.performClick();
        assertTrue(TestSupport.waitUntil(video::isPlaying));

        // paused in full screen, the pop-up position (no GDT, no TT ad) ends at the default ad
        PreferenceUtils.put("adSizeList", "[{\"position\":\"9\",\"adsize\":[{\"name\":\"qq\",\"size\":100}]}]");
        detail.findViewById(R.id.s_zoom_btn).performClick();
        detail.findViewById(R.id.play_pause).performClick();
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChapingDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.chaping_close).performClick();
        assertFalse(popup.isShowing());
    }

    private static VideoDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("lekuId", "s2002");
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }
}

package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ad.AdItem;
import com.evrovex.aikan.ad.AdManager2;
import com.evrovex.aikan.server.BackendServer;
import com.evrovex.aikan.ui.home.HomeFeedTest;
import com.evrovex.aikan.ui.home.HomeFragment;
import com.evrovex.aikan.ui.home.HomeRoutingTest;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.PlayerScreens;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad positions as the server's config sets them up (ads on, each position's platform, the home
 * banner slot): GDT and TT have no ad here, so each chain ends at the app's own ad host.
 */
@RunWith(AppTestRunner.class)
public class AdDeliveryTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /**
     * Started as the launcher starts it, with ACTION_MAIN and the LAUNCHER category.
     */
    private static WelcomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /** The home as the splash opens it, once it has kept the server's ad config. */
    static HomeTabActivity home(Intent intent) {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, intent).setup().get();
        // Returns only once ads are on and the size list is in, the sign that the server's config
        // has been kept.
        assertTrue(TestSupport.waitUntil(() -> AdManager2.isLekuAdEnabled() && AdManager2.getAdSizeList() != null));
        return home;
    }

    /**
     * True once the backend holds an ad report with this position type and this behaviour.
     */
    private static boolean reported(String position, String behave) {
        for (Map<String, String> r : BackendServer.reports("ad")) {
            if (position.equals(r.get("type")) && behave.equals(r.get("behave"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theNextStartShowsTheSplashAdThenTheHomeBannerAndListAds() {
        // first start: the splash has no config yet; the home keeps the server's
        WelcomeActivity first = launch();
        // The first splash finishes with no ad; the activity it starts is the home, which keeps
        // the config the next start reads.
        assertTrue(TestSupport.waitUntil(first::isFinishing));
        home(shadowOf(first).getNextStartedActivity());

        // next start: the splash position (leku) shows the ad host's ad and reports it
        WelcomeActivity splash = launch();
        View poster = splash.findViewById(R.id.lekuposter);
        // Both the poster showing and its show report for position 1 are awaited, as they arrive
        // independently.
        assertTrue(TestSupport.waitUntil(() -> poster.getVisibility() == View.VISIBLE && reported("1", "show")));
        splash.findViewById(R.id.ad_countdown).performClick();
        // Checked with no wait: the tap closes the splash at once.
        assertTrue(splash.isFinishing());

        // the header ad (qq: the ad host's default ad) is the banner's third page; a tap opens its page in the browser
        assertTrue(TestSupport.quiet());
        // Baseline of type-14 answers before the home starts, so the home's own request can be
        // told apart later.
        int listAds = BackendServer.answered("ad/ad_default.do", "type", "14");
        HomeTabActivity home = home(shadowOf(splash).getNextStartedActivity());
        HomeFragment feed = HomeFeedTest.loadedFeed(home, "0");
        RecyclerView list = HomeFeedTest.list(feed);
        Banner banner = (Banner) list.findViewById(R.id.home_banner);
        // Four pages in the banner; the ad is the third, index 2.
        assertEquals(4, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        Intent ad = HomeRoutingTest.tapBanner(home, banner, 2);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://api.videoapp.example/page/about.html", ad.getDataString());
        assertTrue(TestSupport.waitUntil(() -> reported("13", "click")));

        // the list's ad, asked for with the first cards, stands before the third card after a refresh once it is in
        assertTrue(TestSupport.waitForAnswer(() -> BackendServer.answered("ad/ad_default.do", "type", "14") > listAds));
        feed.onRefresh();
        // scrollTo is retried until the refreshed list holds the row.
        assertTrue(TestSupport.waitUntil(() -> HomeFeedTest.scrollTo(list, "本站推荐")));
    }

    @Test
    public void theDetailCardAndPreRollShowAdsUntilTheSwitchIsOff() {
        PlayerScreens.prepare();
        // The home is started only so that the ad config is kept before the detail page asks for
        // its ads.
        home(new Intent());
        VideoDetailActivity detail = detail();
        // the detail card (leku) shows the ad host's ad for the position
        TextView title = (TextView) detail.findViewById(R.id.ad_title);
        assertTrue(TestSupport.waitUntil(() -> "星海归途 高清上线".contentEquals(title.getText())));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.album_dec_ad).getVisibility());

        // play starts from the episode list, once it is in
        RecyclerView album = (RecyclerView) detail.findViewById(R.id.mAlbumRecyclerView);
        assertTrue(TestSupport.waitUntil(() -> album.getAdapter() != null && album.getAdapter().getItemCount() > 0));
        detail.findViewById(R.id.btn_play).performClick();
        TextView adTitle = (TextView) detail.findViewById(R.id.s_ad_title);
        assertTrue(TestSupport.waitUntil(() -> "小龙历险记".contentEquals(adTitle.getText())));
        TextView countdown = (TextView) detail.findViewById(R.id.s_text_count_down);
        // Compared exactly, with two spaces between the count and 跳过.
        assertEquals("5  跳过", countdown.getText().toString());
        IjkVideoView video = (IjkVideoView) detail.findViewById(R.id.video_view);
        // The episode must not play while the pre-roll is showing.
        assertFalse(video.isPlaying());

        // Tapping the countdown skips the pre-roll, and only then does the episode start.
        countdown.performClick();
        assertTrue(TestSupport.waitUntil(video::isPlaying));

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

    private static VideoDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("lekuId", "s2002");
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }
}

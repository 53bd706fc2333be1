package com.evrovex.aikan.ui.home;

import static com.evrovex.aikan.ui.activity.login.AccountSteps.find;
import static com.evrovex.aikan.ui.home.HomeRoutingTest.screen;
import static com.evrovex.aikan.ui.home.HomeRoutingTest.tap;
import static com.evrovex.aikan.ui.home.HomeRoutingTest.tapBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.HotArticleActivity;
import com.evrovex.aikan.ui.activity.HotVideoNewActivity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Hot tab's recommend page shows banners and cards, and each opens its screen. */
@RunWith(AppTestRunner.class)
public class HotRecommendTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void bannersAndCardsOpenTheirScreens() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        // the config's answer rebuilds the hot tab's pages: it lands before the tab is opened
        assertTrue(TestSupport.waitUntil(() -> "3".equals(PreferenceUtils.get("home_banner_position", ""))));
        home.findViewById(R.id.tab_hot).performClick();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(TestSupport.waitUntil(() -> {
            for (Fragment f : TestSupport.fragments(home.getSupportFragmentManager())) {
                if (f instanceof HotFragment) {
                    for (Fragment c : TestSupport.fragments(f.getChildFragmentManager())) {
                        if (c instanceof RecommendFragment) {
                            list[0] = (RecyclerView) c.getView().findViewById(R.id.mRecyclerView);
                        }
                    }
                }
            }
            return list[0] != null && find(list[0], "精彩短片") != null;
        }));
        RecyclerView cards = list[0];

        Banner banner = (Banner) cards.findViewById(R.id.home_banner);
        Intent article = tapBanner(home, banner, 1);
        assertEquals(HotArticleActivity.class.getName(), screen(article));
        assertEquals("art1", article.getStringExtra("aid"));
        Intent shortVideo = tapBanner(home, banner, 2);
        assertEquals(HotVideoNewActivity.class.getName(), screen(shortVideo));
        assertEquals("sv1", shortVideo.getStringExtra("id"));

        assertTrue(TestSupport.waitUntil(() -> find(cards, "03:00") != null));
        Intent fast = tap(home, cards, "欢乐厨房名场面");
        assertEquals(HotVideoNewActivity.class.getName(), screen(fast));
        assertEquals("sv2", fast.getStringExtra("id"));

        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        assertTrue(TestSupport.waitUntil(() -> find(cards, "如何挑选周末片单") != null));
        Intent read = tap(home, cards, "如何挑选周末片单");
        assertEquals(HotArticleActivity.class.getName(), screen(read));
        assertEquals("art2", read.getStringExtra("aid"));

        // With full play off (the config's total_leku_play), a film card only says so.
        PreferenceUtils.put("total_leku_play", "false");
        assertNull(tap(home, cards, "江湖夜雨"));
        assertEquals(home.getString(R.string.video_no_play_tips), ShadowToast.getTextOfLatestToast());
        PreferenceUtils.put("total_leku_play", "true");
        Intent film = tap(home, cards, "江湖夜雨");
        assertEquals(VideoDetailActivity.class.getName(), screen(film));
        assertEquals("f1002", film.getStringExtra("lekuId"));
    }
}

package com.evrovex.aikan.ui.home;

import static com.evrovex.aikan.ui.activity.login.AccountSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.entity.DaySignEntity;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.ui.activity.VideoLibraryActivity;
import com.evrovex.aikan.ui.activity.VideoThemeActivity;
import com.evrovex.aikan.ui.activity.hot.ArticleActivity;
import com.evrovex.aikan.ui.activity.hot.HotActivity;
import com.evrovex.aikan.ui.activity.hot.HotVideoActivity;
import com.evrovex.aikan.webView.WebViewActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;

/** Icons, banner pages, cards and the daily card open the screen their clickType names. */
@RunWith(AppTestRunner.class)
public class HomeRoutingTest {

    private HomeTabActivity home;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
    }

    /** Taps the nearest clickable view around the text, as a finger on it would. */
    static Intent tap(Activity home, View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        shadowOf(home).clearNextStartedActivities();
        v.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Turns the banner to the page and taps it. */
    public static Intent tapBanner(Activity home, Banner banner, int page) {
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        pages.setCurrentItem(page, false);
        TestSupport.waitUntil(() -> true);
        // Again, in case the banner turned itself while the pages were laid out.
        pages.setCurrentItem(page, false);
        View current = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                current = pages.getChildAt(i);
            }
        }
        shadowOf(home).clearNextStartedActivities();
        current.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void feedIconsBannerAndCardsOpenTheirScreens() {
        RecyclerView list = HomeFeedTest.list(HomeFeedTest.loadedFeed(home, "0"));

        assertEquals(VideoLibraryActivity.class.getName(), screen(tap(home, list, "片库")));
        assertEquals(VideoThemeActivity.class.getName(), screen(tap(home, list, "专题")));
        assertEquals(HotActivity.class.getName(), screen(tap(home, list, "热点")));

        Intent banner = tapBanner(home, (Banner) list.findViewById(R.id.home_banner), 1);
        assertEquals(VideoDetailActivity.class.getName(), screen(banner));
        assertEquals("s2001", banner.getStringExtra("lekuId"));

        assertTrue(HomeFeedTest.scrollTo(list, "都市猎人"));
        Intent card = tap(home, list, "都市猎人");
        assertEquals(VideoDetailActivity.class.getName(), screen(card));
        assertEquals("s2002", card.getStringExtra("lekuId"));
    }

    @Test
    public void otherClickTypesRouteByCode() {
        shadowOf(home).clearNextStartedActivities();
        HomeEntity.IconDataBean icon = new HomeEntity.IconDataBean();
        icon.lekuid = "sv1";
        icon.clickUrl = "http://api.videoapp.example/page/about.html";

        icon.clickType = "6";
        HomeEntity.click(home, icon);
        Intent hotVideo = shadowOf(home).getNextStartedActivity();
        assertEquals(HotVideoActivity.class.getName(), screen(hotVideo));
        assertEquals("sv1", hotVideo.getStringExtra(""));

        icon.clickType = "10";
        HomeEntity.click(home, icon);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), screen(web));
        assertEquals(icon.clickUrl, web.getStringExtra(WebViewActivity.EXTRA_URL));

        icon.clickType = "4";
        HomeEntity.click(home, icon);
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(icon.clickUrl, browser.getDataString());

        icon.clickType = "12";
        HomeEntity.click(home, icon);
        assertTrue(TestSupport.waitUntil(() -> home.findViewById(R.id.tab_lines).isSelected()));

        DaySignEntity.DataBean day = new DaySignEntity.DataBean();
        day.clicktype = 8;
        day.lekuid = "b5001";
        DaySignEntity.DataBean.onClick(home, day);
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), screen(article));
        assertEquals("b5001", article.getStringExtra("id"));
    }
}

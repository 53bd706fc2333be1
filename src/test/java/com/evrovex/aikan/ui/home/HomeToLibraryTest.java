package com.evrovex.aikan.ui.home;

import static com.evrovex.aikan.ui.activity.login.AccountSteps.find;
import static com.evrovex.aikan.ui.home.HomeRoutingTest.screen;
import static com.evrovex.aikan.ui.home.HomeRoutingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.server.BackendServer;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.VideoLibraryActivity;
import com.evrovex.aikan.ui.activity.VideoThemeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;

import java.io.IOException;

/**
 * A card's theme footer opens the themes; a "more" header and a filter tag open the library. A
 * library tab whose tags fail to load says so, and a tap on that asks for them again.
 */
@RunWith(AppTestRunner.class)
public class HomeToLibraryTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void filterTagAndMoreHeaderOpenTheLibrary() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        RecyclerView feed = HomeFeedTest.list(HomeFeedTest.loadedFeed(home, "0"));
        assertTrue(HomeFeedTest.scrollTo(feed, "周末轻松>>>"));
        assertEquals(VideoThemeActivity.class.getName(), screen(tap(home, feed, "周末轻松>>>")));

        View tabs = home.findViewById(R.id.home_indicator);
        find(tabs, "电影").performClick();
        RecyclerView films = HomeFeedTest.list(HomeFeedTest.loadedFeed(home, "1"));

        assertTrue(HomeFeedTest.scrollTo(films, "最新电影"));
        Intent more = tap(home, films, "最新电影");
        assertEquals(VideoLibraryActivity.class.getName(), screen(more));
        assertEquals("1", more.getStringExtra("type"));

        films.scrollToPosition(0);
        assertTrue(TestSupport.waitUntil(() -> find(films, "科幻") != null));
        Intent filtered = tap(home, films, "科幻");
        assertEquals(VideoLibraryActivity.class.getName(), screen(filtered));
        assertEquals("1", filtered.getStringExtra("type"));
        assertEquals("genre", filtered.getStringExtra("filter"));
        assertEquals("科幻", filtered.getStringExtra("name"));

        VideoLibraryActivity library = Robolectric.buildActivity(VideoLibraryActivity.class, filtered).setup().get();
        View root = library.getWindow().getDecorView();
        assertTrue(TestSupport.waitUntil(() -> find(root, "星海归途") != null));
        assertNull(find(root, "江湖夜雨"));
    }

    @Test
    public void aFailedTagRequestShowsTheErrorAndATapAsksAgain() {
        VideoLibraryActivity library = Robolectric.buildActivity(VideoLibraryActivity.class).setup().get();
        CategoryFragment[] tab = new CategoryFragment[1];
        assertTrue(TestSupport.waitUntil(() -> {
            for (Fragment page : TestSupport.fragments(library.getSupportFragmentManager())) {
                if (page instanceof CategoryFragment && page.getView() != null && find(page.getView(), "类型") != null) {
                    tab[0] = (CategoryFragment) page;
                }
            }
            return tab[0] != null;
        }));
        String type = tab[0].getArguments().getString("type");
        int asked = BackendServer.answered("more/tag.do", "type", type);

        tab[0].onTagError(new IOException("offline"));
        View error = tab[0].getView().findViewById(R.id.mEmptyLayout);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertTrue(TestSupport.waitForAnswer(() -> BackendServer.answered("more/tag.do", "type", type) > asked));
        assertEquals(View.GONE, error.getVisibility());
    }
}

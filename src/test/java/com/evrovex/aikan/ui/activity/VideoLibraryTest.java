package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.home.CategoryFragment;
import com.evrovex.aikan.ui.TestViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A filter tap opens the library on its type's tab with that tag picked; picking another tag
 * reloads the grid; a video opens its detail; the search icon opens the search.
 */
@RunWith(AppTestRunner.class)
public class VideoLibraryTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void filterTapOpensTheTabFilteredThenATagWidensIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Type "2" with genre 悬疑 must open the library on tab index 1, listing only that genre's
        // series.
        VideoLibraryActivity.startWithFilter(app, "2", "genre", "悬疑");
        VideoLibraryActivity library = Robolectric.buildActivity(VideoLibraryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) library.findViewById(R.id.mViewPager);

        // The tab list arrives asynchronously, so the adapter, the current item and a known row
        // are all awaited.
        assertTrue(TestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1
                && TestViews.withText(pager, "都市猎人") != null));
        View seriesTab = null;
        // Picks the page whose "type" argument is "2". If several match, the last one wins.
        for (Fragment page : TestSupport.fragments(library.getSupportFragmentManager())) {
            if (page instanceof CategoryFragment && "2".equals(page.getArguments().getString("type"))) {
                seriesTab = page.getView();
            }
        }
        // This is an effectively final copy, so the lambdas below can capture it; seriesTab is
        // reassigned in the loop.
        View tab = seriesTab;
        // 长河故事 falls outside the 悬疑 filter, so it must be missing until the genre row's 全部 is
        // tapped.
        assertNull(TestViews.withText(tab, "长河故事"));

        View genreRow = TestViews.rowOf(TestViews.withText(tab, "类型"));
        TestViews.withText(genreRow, "全部").performClick();
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(tab, "长河故事") != null));

        // Tapping a video row opens its detail, with the id under the "lekuId" extra.
        TestViews.rowOf(TestViews.withText(tab, "都市猎人")).performClick();
        Intent detail = shadowOf(library).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s2002", detail.getStringExtra("lekuId"));

        // The search icon must start SearchActivity.
        library.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.evrovex.aikan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.TestViews;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.LinesDetailActivity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.annotation.Config;

/** The lines tab shows its header, the "all" feed (newest first) and the "featured" feed (most praised first). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LinesFeedTest {

    static final String FLY = "只要还在飞，就还没有迷路。";
    static final String RIVER = "河水不会回头，人也一样。";

    /** The list of the lines tab's page whose fragment satisfies the test (LinesFragment2 of a type, MyLinesFragment). */
    public static ViewGroup list(HomeTabActivity home, Class<?> type, int orderby) {
        for (Fragment tab : TestSupport.fragments(home.getSupportFragmentManager())) {
            if (tab instanceof LinesFragment) {
                for (Fragment f : TestSupport.fragments(tab.getChildFragmentManager())) {
                    if (type.isInstance(f) && f.getView() != null
                            && (orderby == 0 || f.getArguments().getInt("type") == orderby)) {
                        return (ViewGroup) f.getView().findViewById(R.id.mRecyclerView);
                    }
                }
            }
        }
        return null;
    }

    public static int rowIndex(ViewGroup list, String text) {
        View shown = TestViews.withText(list, text);
        return shown == null ? -1 : list.indexOfChild(TestViews.rowOf(shown));
    }

    public static HomeTabActivity openLinesTab() {
        TestSupport.startBackend();
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        home.findViewById(R.id.tab_lines).performClick();
        return home;
    }

    @Test
    public void headerAllAndFeaturedFeeds() {
        PreferenceUtils.put("total_leku_play", "true");
        HomeTabActivity home = openLinesTab();
        View page = home.findViewById(R.id.lines_indicator).getRootView();
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(page, "记下打动你的那句话") != null
                && list(home, LinesFragment2.class, 1) != null
                && rowIndex(list(home, LinesFragment2.class, 1), FLY) > 0));
        ViewGroup all = list(home, LinesFragment2.class, 1);
        assertTrue(rowIndex(all, RIVER) < rowIndex(all, FLY));

        TestViews.withText(page, "精选").performClick();
        assertTrue(TestSupport.waitUntil(() -> rowIndex(list(home, LinesFragment2.class, 2), FLY) > 0));
        ViewGroup featured = list(home, LinesFragment2.class, 2);
        assertTrue(rowIndex(featured, RIVER) < rowIndex(featured, FLY));
        assertNotNull(TestViews.withText(featured, "30"));

        View row = TestViews.rowOf(TestViews.withText(featured, RIVER));
        row.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(LinesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("l2", detail.getStringExtra("lid"));

        row.findViewById(R.id.video_layout).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
    }
}

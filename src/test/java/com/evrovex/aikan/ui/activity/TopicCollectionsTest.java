package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.TestViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The topic collections list their sections, each with its videos; a video opens its detail. */
@RunWith(AppTestRunner.class)
public class TopicCollectionsTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void sectionsShowTheirVideosAndAVideoOpensItsDetail() {
        Application app = RuntimeEnvironment.getApplication();
        VideoThemeActivity.start(app);
        VideoThemeActivity themes = Robolectric.buildActivity(VideoThemeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View list = themes.findViewById(R.id.mRecyclerView);

        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "科幻与冒险") != null));
        // Both sections arrive with the same load, so no second wait is needed.
        assertTrue(TestViews.withText(list, "去远方看看") != null);
        View video = TestViews.withText(list, "小龙历险记");
        // The click listener sits on the item's root_layout, so the search climbs from the title
        // text up to it.
        while (video.getId() != R.id.root_layout) {
            video = (View) video.getParent();
        }
        video.performClick();

        Intent detail = shadowOf(themes).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the id of the clicked video, 小龙历险记.
        assertEquals("a4001", detail.getStringExtra("lekuId"));
    }
}

package com.evrovex.aikan.ui.activity.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.TestViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 宝典 list loads from the backend; an article row opens its article, a video row its video. */
@RunWith(AppTestRunner.class)
public class HotListTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void listShowsTheBaodianAndRowsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // start() only queues the intent, and the activity is then built from it.
        HotActivity.start(app);
        Intent entry = shadowOf(app).getNextStartedActivity();
        HotActivity hot = Robolectric.buildActivity(HotActivity.class, entry).setup().get();
        RecyclerView list = (RecyclerView) hot.findViewById(R.id.baodian_list);

        // Rows come from the backend asynchronously, so a known title is awaited first.
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "下饭综艺推荐") != null));
        // An article row opens ArticleActivity, with its id under the "id" extra.
        TestViews.rowOf(TestViews.withText(list, "下饭综艺推荐")).performClick();

        Intent opened = shadowOf(hot).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("b5003", opened.getStringExtra("id"));

        // A video row opens HotVideoActivity instead.
        TestViews.rowOf(TestViews.withText(list, "长河故事幕后花絮")).performClick();
        Intent video = shadowOf(hot).getNextStartedActivity();
        assertEquals(HotVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("b5002", video.getStringExtra(""));
    }
}

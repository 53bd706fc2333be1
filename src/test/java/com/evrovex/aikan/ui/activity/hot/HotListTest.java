package com.evrovex.aikan.ui.activity.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.entity.BaodianListEntity;
import com.evrovex.aikan.ui.TestViews;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The 宝典 list loads from the backend; an article row opens its article, a video row its video. A
 * failed load ends the refresh, and an empty first page shows "no data".
 */
@RunWith(AppTestRunner.class)
public class HotListTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void listShowsTheBaodianAndRowsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        HotActivity.start(app);
        Intent entry = shadowOf(app).getNextStartedActivity();
        HotActivity hot = Robolectric.buildActivity(HotActivity.class, entry).setup().get();
        RecyclerView list = (RecyclerView) hot.findViewById(R.id.baodian_list);

        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "下饭综艺推荐") != null));
        TestViews.rowOf(TestViews.withText(list, "下饭综艺推荐")).performClick();

        Intent opened = shadowOf(hot).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("b5003", opened.getStringExtra("id"));

        TestViews.rowOf(TestViews.withText(list, "长河故事幕后花絮")).performClick();
        Intent video = shadowOf(hot).getNextStartedActivity();
        assertEquals(HotVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("b5002", video.getStringExtra(""));
    }

    @Test
    public void aFailedRefreshStopsSpinningAndAnEmptyFirstPageSaysSo() {
        HotActivity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
        XRecyclerView list = (XRecyclerView) hot.findViewById(R.id.baodian_list);
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "下饭综艺推荐") != null));

        list.refresh();
        hot.handleError(new IOException("offline"));
        assertNull(TestViews.withText(list, "正在刷新..."));
        assertTrue(TestSupport.quiet());

        BaodianListEntity empty = new BaodianListEntity();
        empty.reCode = "0";
        empty.data = new ArrayList<>();
        hot.handleData(empty);
        assertNotNull(TestViews.withText(hot.findViewById(R.id.empty_layout), "没有数据"));
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "下饭综艺推荐") == null));
    }
}

package com.evrovex.aikan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.video.IjkVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class MyDownloadTest {

    private Application app;

    @Before
    public void setUp() {
        app = DownloadFixture.setUp();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void finishedEpisodesAreGroupedOpenedAndDeleted() {
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class).create();
        // Positions 0 and 2 give episodes 1 and 3 of the same show.
        File first = DownloadFixture.download(app, service, "s2001", 0);
        DownloadFixture.download(app, service, "s2001", 2);

        MyDownloadActivity screen = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.storage_data)).getText().toString().startsWith("总空间"));
        ListView list = (ListView) screen.findViewById(R.id.album_item_list);
        // Both episodes are grouped under one show row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("长河故事", text(row, R.id.video_name));
        // Counts the show's six episodes and the two downloaded.
        assertEquals("共6集 | 已下载2集", text(row, R.id.video_num));
        assertEquals("11.0KB", text(row, R.id.video_size));

        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadedDetailActivity.class.getName(), open.getComponent().getClassName());
        DownloadedDetailActivity detail = Robolectric.buildActivity(DownloadedDetailActivity.class, open).setup().get();
        ListView episodes = (ListView) detail.findViewById(R.id.album_item_list);
        assertEquals(2, episodes.getAdapter().getCount());
        // Row 1 is the second download, episode 3.
        View third = episodes.getAdapter().getView(1, null, episodes);
        assertEquals("长河故事3-高清", text(third, R.id.video_name));
        episodes.performItemClick(third, 1, 1);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(IjkVideoActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<String> urls = play.getStringArrayListExtra("liveback");
        // Plays from local storage: the path differs from the first download's only in the
        // episode's folder.
        assertEquals(first.getParent().replace("长河故事1", "长河故事3") + "/playlist", urls.get(0));

        // Controller, then row, then delete: in this order the tapped row is the one removed.
        screen.findViewById(R.id.controller).performClick();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.findViewById(R.id.delete_btn).performClick();
        assertEquals("已成功删除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        // Deleting the show's row also removes the episode folders from storage.
        assertFalse(first.getParentFile().exists());
    }
}

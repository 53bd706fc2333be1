package com.evrovex.aikan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

@RunWith(AppTestRunner.class)
public class DownloadingTest {

    private Application app;

    @Before
    public void setUp() {
        app = DownloadFixture.setUp();
    }

    @Test
    public void interruptedDownloadShowsPausedAndATapFinishesIt() {
        // left by an earlier run: the task's record and its unfinished folder
        String title = "长河故事2-高清";
        // A folder with no playlist file is what an unfinished download leaves behind.
        FileUtils.makeDirectory(MyApp.downloadDir + title + "/");
        // The record is keyed by the same title-definition name as the folder.
        CommonUtils.putDownloadRecord(title, "http://api.videoapp.example/play/s2001/2.html|mp4|0|"
                + "http://api.videoapp.example/img/s2001.png|2|null|null|s2001|2");

        Intent intent = new Intent(app, DownloadingActivity.class).putExtra("type", 1);
        DownloadingActivity screen = Robolectric.buildActivity(DownloadingActivity.class, intent).setup().get();
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class).create();
        // Robolectric only records started services, so the commands the screen sent at start are
        // delivered here by hand.
        DownloadFixture.deliver(app, service);
        ListView list = (ListView) screen.findViewById(R.id.downloading_listview);
        // The row appears only after the service has handled those commands.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(title, ((TextView) row.findViewById(R.id.video_name)).getText().toString());
        // The task does not resume on its own; it stays paused until tapped.
        assertEquals("暂停中", ((TextView) row.findViewById(R.id.download_text)).getText().toString());

        // The tap sends a resume command, which has to be delivered as well.
        list.performItemClick(row, 0, 0);
        DownloadFixture.deliver(app, service);
        assertTrue(TestSupport.waitUntil(() -> new File(MyApp.downloadDir + title + "/playlist").exists()));
        // Once finished, the task leaves this list.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0));
    }
}

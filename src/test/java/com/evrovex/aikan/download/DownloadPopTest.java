package com.evrovex.aikan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evrovex.aikan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadPopTest {

    private Application app;

    @Before
    public void setUp() {
        app = DownloadFixture.setUp();
    }

    @Test
    public void tappedEpisodeIsQueuedInTheChosenDefinition() {
        DownloadPopActivity pop = DownloadFixture.openPopup("s2001");
        pop.findViewById(R.id.standard_definition).performClick();
        DownloadFixture.tapEpisode(pop, 1);

        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(VideoDownloadService.class.getName(), command.getComponent().getClassName());
        assertEquals(0, command.getIntExtra("cmd", -1));
        assertEquals("http://api.videoapp.example/play/s2001/2.html", command.getStringExtra("html"));
        assertEquals("长河故事2", command.getStringExtra("title"));
        assertEquals("长河故事", command.getStringExtra("showtitle"));
        assertEquals("标清", command.getStringExtra("definition"));
        assertEquals("s2001", command.getStringExtra("lekuid"));
    }

    @Test
    public void aFinishedEpisodeIsMarkedInItsOwnShowsPopupOnly() {
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class).create();
        DownloadFixture.download(app, service, "s2002", 0);

        // the show's pop-up finds the finished folder by the show's title: a tap says so and queues nothing
        DownloadFixture.tapEpisode(DownloadFixture.openPopup("s2002"), 0);
        assertEquals("该视频已经缓存好了哟~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        // another show's first episode (its list comes newest first) is a download of its own
        File other = DownloadFixture.download(app, service, "z3001", 2);
        assertEquals("欢乐厨房1-高清", other.getParentFile().getName());
    }
}

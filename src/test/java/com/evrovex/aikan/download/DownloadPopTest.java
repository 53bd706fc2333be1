package com.evrovex.aikan.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evrovex.aikan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("第2集", command.getStringExtra("title"));
        assertEquals("长河故事", command.getStringExtra("showtitle"));
        assertEquals("标清", command.getStringExtra("definition"));
        assertEquals("s2001", command.getStringExtra("lekuid"));
    }
}

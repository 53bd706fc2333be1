package com.evrovex.aikan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(AppTestRunner.class)
public class DownloadPopTest {

    private Application app;

    @Before
    public void setUp() {
        app = DownloadFixture.setUp();
    }

    @Test
    public void tappedEpisodeIsQueuedInTheChosenDefinition() {
        DownloadPopActivity pop = DownloadFixture.openPopup("s2001");
        // Picked before the tap; the queued command carries this definition.
        pop.findViewById(R.id.standard_definition).performClick();
        DownloadFixture.tapEpisode(pop, 1);

        // The tap only records a started service. The test reads the command without running the
        // service.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(VideoDownloadService.class.getName(), command.getComponent().getClassName());
        // 0 is the cmd value a tapped episode sends.
        assertEquals(0, command.getIntExtra("cmd", -1));
        // Position 1 is episode 2: both the play URL and the title end in 2.
        assertEquals("http://api.videoapp.example/play/s2001/2.html", command.getStringExtra("html"));
        assertEquals("长河故事2", command.getStringExtra("title"));
        assertEquals("长河故事", command.getStringExtra("showtitle"));
        assertEquals("标清", command.getStringExtra("definition"));
        assertEquals("s2001", command.getStringExtra("lekuid"));
    }

    @Test
    public void aFinishedEpisodeIsMarkedInItsOwnShowsPopupOnly() {
        // One service handles both downloads, so the second starts after the first has finished.
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class).create();
        DownloadFixture.download(app, service, "s2002", 0);

        // the show's pop-up finds the finished folder by the show's title: a tap says so and queues nothing
        DownloadFixture.tapEpisode(DownloadFixture.openPopup("s2002"), 0);
        assertEquals("该视频已经缓存好了哟~", ShadowToast.getTextOfLatestToast());
        // A finished episode sends no command at all.
        assertNull(shadowOf(app).getNextStartedService());

        // another show's first episode (its list comes newest first) is a download of its own
        File other = DownloadFixture.download(app, service, "z3001", 2);
        // The folder name is the command's title and definition joined by a dash.
        assertEquals("欢乐厨房1-高清", other.getParentFile().getName());
    }

    /** Without the storage permission the download button asks first; only a grant opens the pop-up. */
    @Test
    public void thePopupOpensOnlyOnceStorageIsGranted() {
        // Denied, so the button asks for the permission instead of opening the pop-up.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoDetailActivity denied = askToDownload();
        // Each answer goes to its own page, matched to that page's own request.
        answer(denied, PackageManager.PERMISSION_DENIED);
        assertEquals("没有此权限,无法开启这个功能", ShadowToast.getTextOfLatestToast());
        assertNull(popupStarted(denied));

        // The device still denies the permission here, so the pop-up can open only because of the
        // granted answer.
        VideoDetailActivity granted = askToDownload();
        answer(granted, PackageManager.PERMISSION_GRANTED);
        assertEquals("s2001", popupStarted(granted).getStringExtra("lekuid"));
    }

    /** A detail page whose download button, once its info is in, has asked for the permission. */
    private VideoDetailActivity askToDownload() {
        Intent open = new Intent(app, VideoDetailActivity.class).putExtra("lekuId", "s2001");
        VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        assertTrue(TestSupport.waitUntil(() -> {
            page.findViewById(R.id.video_download).performClick();
            // Clicks on every turn until the page has asked: before its info is in, a click asks
            // nothing.
            return shadowOf(page).getLastRequestedPermission() != null;
        }));
        return page;
    }

    /** The user's answer to the page's pending request, as the system hands it back. */
    private static void answer(VideoDetailActivity page, int result) {
        // The page's own request code is used, so the page ties the answer to the download button.
        int requestCode = shadowOf(page).getLastRequestedPermission().requestCode;
        page.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
    }

    private static Intent popupStarted(VideoDetailActivity page) {
        for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) {
            // Other started activities are skipped. An intent without a component can't be the
            // pop-up.
            if (next.getComponent() != null && DownloadPopActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}

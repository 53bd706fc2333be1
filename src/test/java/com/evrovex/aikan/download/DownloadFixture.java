package com.evrovex.aikan.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

/**
 * Shared steps of the download tests: the device of TestSupport.prepareDevice with the storage
 * permission; the download
 * pop-up opened from the detail page's download button; the service fed with the commands the screens send.
 */
public final class DownloadFixture {

    private DownloadFixture() {
    }

    public static Application setUp() {
        Application app = TestSupport.prepareDevice();
        // Granted, so the download button opens the pop-up instead of asking first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    /** The pop-up as the detail page's download button opens it, once the page holds its episodes. */
    public static DownloadPopActivity openPopup(String lekuid) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("lekuId", lekuid);
        VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        Intent[] tapped = new Intent[1];
        // Clicks again on every turn: until the page's episodes are in, a click starts nothing or
        // a pop-up with totalNum "0".
        assertTrue(TestSupport.waitUntil(() -> {
            page.findViewById(R.id.video_download).performClick();
            // Drains every started activity and keeps the last pop-up intent, so other starts the
            // page queued don't get in the way.
            for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) {
                tapped[0] = DownloadPopActivity.class.getName().equals(next.getComponent().getClassName()) ? next : tapped[0];
            }
            // A totalNum of "0" means the episodes weren't loaded, so that intent is passed over
            // and a later one is awaited.
            return tapped[0] != null && !"0".equals(tapped[0].getStringExtra("totalNum"));
        }));
        // the services the page started (the casting one) are not the pop-up's
        while (shadowOf(page.getApplication()).getNextStartedService() != null) {
        }
        return Robolectric.buildActivity(DownloadPopActivity.class, tapped[0]).setup().get();
    }

    public static void tapEpisode(DownloadPopActivity pop, int position) {
        GridView grid = (GridView) pop.findViewById(R.id.album_list);
        // The position doubles as the row id. The row view is built straight from the adapter.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Hands every command the app sent since the last call to the running service. */
    public static void deliver(Application app, ServiceController<VideoDownloadService> service) {
        // Each command goes to the same running service in the order it was sent, always with
        // startId 1.
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(command).startCommand(0, 1);
        }
    }

    /** Queues one episode from the pop-up and lets the service download it to the end. */
    public static File download(Application app, ServiceController<VideoDownloadService> service,
                         String lekuid, int position) {
        DownloadPopActivity pop = openPopup(lekuid);
        tapEpisode(pop, position);
        // Peeked, not taken, so deliver still hands it to the service. Its title and definition
        // name the folder, for example title 欢乐厨房1 and definition 高清 give 欢乐厨房1-高清.
        Intent command = shadowOf(app).peekNextStartedService();
        File playlist = new File(MyApp.downloadDir + command.getStringExtra("title") + "-"
                + command.getStringExtra("definition") + "/playlist");
        deliver(app, service);
        // A playlist file in the folder marks the download as finished.
        assertTrue(TestSupport.waitUntil(playlist::exists));
        return playlist;
    }
}

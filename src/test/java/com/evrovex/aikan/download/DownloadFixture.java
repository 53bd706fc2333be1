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
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

/**
 * Shared steps of the download tests: the device of TestSupport.prepareDevice with the storage
 * permission; the download
 * pop-up opened as the detail page opens it; the service fed with the commands the screens send.
 */
public final class DownloadFixture {

    private DownloadFixture() {
    }

    public static Application setUp() {
        Application app = TestSupport.prepareDevice();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    /**
     * The pop-up as the detail page opens it: its episodes (from the backend, one DownloadInfo
     * each as the page builds them) in the static list, the video's fields as extras.
     */
    public static DownloadPopActivity openPopup(String lekuid, String name, int datatype) {
        VideoDetailActivity.mList.clear();
        for (VideoListEntity.DataBean datum : ApiFactory.getVideoApiAlt().getVideoList(lekuid).toBlocking().first().data) {
            VideoDetailActivity.mList.add(new DownloadInfo(datum.title, datum.url, datum.orgin_url, datum.playmode + "",
                    datum.seg, false, -1, datum.isdownload == 1, 0, "", ""));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadPopActivity.class)
                .putExtra("ordertype", 1)
                .putExtra("title", name)
                .putExtra("lekuid", lekuid)
                .putExtra("type", datatype)
                .putExtra("totalNum", String.valueOf(VideoDetailActivity.mList.size()))
                .putExtra("picture", "http://api.videoapp.example/img/" + lekuid + ".png");
        return Robolectric.buildActivity(DownloadPopActivity.class, intent).setup().get();
    }

    public static void tapEpisode(DownloadPopActivity pop, int position) {
        GridView grid = (GridView) pop.findViewById(R.id.album_list);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Hands every command the app sent since the last call to the running service. */
    public static void deliver(Application app, ServiceController<VideoDownloadService> service) {
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(command).startCommand(0, 1);
        }
    }

    /** Queues one episode from the pop-up and lets the service download it to the end. */
    public static File download(Application app, ServiceController<VideoDownloadService> service,
                         String lekuid, String name, int datatype, int position) {
        DownloadPopActivity pop = openPopup(lekuid, name, datatype);
        tapEpisode(pop, position);
        Intent command = shadowOf(app).peekNextStartedService();
        File playlist = new File(MyApp.downloadDir + command.getStringExtra("title") + "-"
                + command.getStringExtra("definition") + "/playlist");
        deliver(app, service);
        assertTrue(TestSupport.waitUntil(playlist::exists));
        return playlist;
    }
}

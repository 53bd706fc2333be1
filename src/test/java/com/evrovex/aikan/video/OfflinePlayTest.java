package com.evrovex.aikan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.db.DatabaseBusiness;
import com.evrovex.aikan.db.PlayRecord;
import com.evrovex.aikan.download.DownloadFixture;
import com.evrovex.aikan.download.MyDownloadActivity;
import com.evrovex.aikan.download.VideoDownloadService;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class OfflinePlayTest {

    private Application app;

    @Before
    public void setUp() {
        app = DownloadFixture.setUp();
    }

    @Test
    public void downloadedMoviePlaysFromItsLocalPlaylistAndKeepsItsPosition() {
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class).create();
        // Completes the f1001 download and returns the local playlist file that playback must use.
        File playlist = DownloadFixture.download(app, service, "f1001", 0);
        ActivityController<MyDownloadActivity> downloads = Robolectric.buildActivity(MyDownloadActivity.class).setup();
        ListView list = (ListView) downloads.get().findViewById(R.id.album_item_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The player is started for a result, so its return can be fed back below.
        Intent intent = shadowOf(downloads.get()).getNextStartedActivityForResult().intent;

        ActivityController<IjkVideoActivity> player = Robolectric.buildActivity(IjkVideoActivity.class, intent).setup();
        IjkVideoView video = (IjkVideoView) player.get().findViewById(R.id.video_view);
        // At least 3000 ms must play so that the saved position is not zero.
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying() && video.getCurrentPosition() >= 3000));
        assertEquals(playlist.getPath(), video.getIMediaPlayer().getDataSource());
        // Pausing the player is what stores the watch position and the play record.
        player.pause();

        String program = "星海归途-高清";
        // The key is "play_time" plus the program title, and the value counts seconds: 3000 ms
        // gives at least 3.
        assertTrue((Integer) PreferenceUtils.get("play_time" + program, 0) >= 3);
        // The last record is saved as "id,local_video" for a downloaded movie.
        assertEquals("f1001,local_video", PreferenceUtils.get("the_last_record_id", ""));
        PlayRecord record = DatabaseBusiness.getRecentWatchList().get(0);
        assertEquals("f1001", record.showId);
        assertEquals(playlist.getPath(), record.videoHtml);

        // Even a cancelled result must make the list rebind its row with the last position.
        shadowOf(downloads.get()).receiveResult(new Intent(app, IjkVideoActivity.class), Activity.RESULT_CANCELED, null);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.video_num)).getText().toString().startsWith("上次观看至00:0"));

        // opened again, the player's album still holds the one movie
        list.performItemClick(row, 0, 0);
        Intent again = shadowOf(downloads.get()).getNextStartedActivityForResult().intent;
        // The album extra holds a single entry, the movie itself.
        assertEquals(1, ((ArrayList<?>) again.getSerializableExtra("album")).size());
    }
}

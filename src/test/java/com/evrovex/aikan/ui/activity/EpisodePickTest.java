package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.video.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking episodes: one from the list, the next one (in the order the list comes in), then others
 * from the two episode pop-ups.
 */
@RunWith(AppTestRunner.class)
public class EpisodePickTest {

    @Test
    public void pickNextAndChooseFromAlbum() {
        VideoDetailActivity a = DetailSteps.open("s2002").get();
        TextView title = (TextView) a.findViewById(R.id.video_title);
        IjkVideoView video = (IjkVideoView) a.findViewById(R.id.video_view);
        RecyclerView album = DetailSteps.album(a, 4);

        // measure(0, 0) is UNSPECIFIED both ways; the 200-pixel layout must still bind the first
        // two rows.
        album.measure(0, 0);
        album.layout(0, 0, 1080, 200);
        // Child 1 is the second episode in list order.
        album.getChildAt(1).performClick();
        assertEquals("都市猎人2", title.getText().toString());
        assertTrue(TestSupport.waitUntil(video::isPlaying));

        a.findViewById(R.id.play_next).performClick();
        // The toast is shown at once, while playing episode 3 is awaited.
        assertEquals("正在为您播放第3集", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying() && "都市猎人3".contentEquals(title.getText())));

        a.findViewById(R.id.change_album).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.pop_album_list);
        // Position 3 is the fourth episode; the view passed is built by the adapter, as the grid
        // itself would build it.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying() && "都市猎人4".contentEquals(title.getText())));

        a.findViewById(R.id.play_next).performClick();
        // At the last episode, next only says so and plays nothing.
        assertEquals("已经是最后一集了", ShadowToast.getTextOfLatestToast());

        // the episode pop-up under the info ("4集全 · ..."), paged for series
        a.findViewById(R.id.mUpdateInfo).performClick();
        PopupWindow all = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(all.isShowing());
        GridView page = (GridView) all.getContentView().findViewById(R.id.video_album_grid);
        // All four episodes fit on the one page.
        assertEquals(4, page.getAdapter().getCount());
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying() && "都市猎人1".contentEquals(title.getText())));
    }

    /** The update line's pop-up of a list the page does not page: a pick plays the episode and closes it. */
    @Test
    public void pickFromTheWholeListClosesThePopup() {
        // z3001's list is not paged, so its update line opens a RecyclerView rather than a grid.
        VideoDetailActivity a = DetailSteps.open("z3001").get();
        TextView title = (TextView) a.findViewById(R.id.video_title);
        IjkVideoView video = (IjkVideoView) a.findViewById(R.id.video_view);
        DetailSteps.album(a, 3);

        a.findViewById(R.id.mUpdateInfo).performClick();
        PopupWindow all = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(all.isShowing());
        RecyclerView list = (RecyclerView) all.getContentView().findViewById(R.id.recyclerView);
        // The tap goes to the title view, the one that takes the click, not to the row.
        DetailSteps.rowWithText(list, "欢乐厨房2").findViewById(R.id.program_title).performClick();
        assertFalse(all.isShowing());
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying() && "欢乐厨房2".contentEquals(title.getText())));
    }

    @Test
    public void nextOnANewestFirstListPlaysTheFollowingEpisode() {
        VideoDetailActivity a = DetailSteps.open("a4001").get();
        TextView title = (TextView) a.findViewById(R.id.video_title);
        IjkVideoView video = (IjkVideoView) a.findViewById(R.id.video_view);
        RecyclerView album = DetailSteps.album(a, 5);
        DetailSteps.layOut(album);
        // The list is newest first, so child 3 is episode 2, and next must play 3, not 1.
        album.getChildAt(3).performClick(); // of 5, 4, 3, 2, 1
        assertEquals("小龙历险记2", title.getText().toString());
        assertTrue(TestSupport.waitUntil(video::isPlaying));

        a.findViewById(R.id.play_next).performClick();
        assertEquals("正在为您播放第3集", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.waitUntil(() -> video.isPlaying() && "小龙历险记3".contentEquals(title.getText())));
    }
}

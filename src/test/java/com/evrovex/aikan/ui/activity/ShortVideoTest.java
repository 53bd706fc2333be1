package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.TestViews;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.PlayerScreens;

import master.flame.danmaku.b.b.c;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Short video page: playback, praise, comments and danmaku, plus an id the server does not have.
 */
@RunWith(AppTestRunner.class)
public class ShortVideoTest {

    @Before
    public void setUp() {
        PlayerScreens.prepare();
        AccountSteps.loggedInAs("10002");
    }

    @Test
    public void shortVideoPlaysAndTakesPraiseCommentAndDanmaku() {
        HotVideoNewActivity activity = open("sv2");
        TextView title = (TextView) activity.findViewById(R.id.video_title);
        assertTrue(TestSupport.waitUntil(() -> "欢乐厨房名场面".contentEquals(title.getText())));
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        assertTrue(TestSupport.waitUntil(video::isPlaying));
        assertEquals("http://api.videoapp.example/media/sv2-1.mp4", video.getIMediaPlayer().getDataSource());

        TextView ding = (TextView) activity.findViewById(R.id.ding_text);
        // The start count is read from the screen, so the test does not depend on the seeded
        // number.
        int praised = Integer.parseInt(ding.getText().toString());
        activity.findViewById(R.id.ding_image).performClick();
        assertTrue(TestSupport.waitUntil(() -> String.valueOf(praised + 1).contentEquals(ding.getText())));

        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.video_listview);
        // the comments are in: the empty view shows, or rows beyond the refresh row, header and footer
        View noComments = activity.findViewById(R.id.root_layout_comment_empty);
        assertTrue(TestSupport.waitUntil(() -> noComments.getVisibility() == View.VISIBLE || comments.getAdapter().getItemCount() > 3));
        // Taken after loading, so count + 1 below means exactly the comment posted here.
        int count = comments.getAdapter().getItemCount();
        ((EditText) activity.findViewById(R.id.video_input_edit)).setText("厨房好热闹");
        activity.findViewById(R.id.video_input_submit).performClick();
        assertTrue(TestSupport.waitUntil(() -> comments.getAdapter().getItemCount() == count + 1));
        // praised on the same screen, the comment just posted shows 1
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(comments, "厨房好热闹") != null));
        View row = TestViews.rowOf(TestViews.withText(comments, "厨房好热闹"));
        row.findViewById(R.id.comment_zan_layout).performClick();
        assertTrue(TestSupport.waitUntil(() -> "1".contentEquals(((TextView) row.findViewById(R.id.comment_zan_count)).getText())));

        DanmakuView danmaku = (DanmakuView) activity.findViewById(R.id.danmaku);
        assertTrue(TestSupport.waitUntil(danmaku::op));
        ToggleButton danmuSwitch = (ToggleButton) activity.findViewById(R.id.tiny_danmu_switch);
        // Clicking toggles the switch, so it is clicked only when off. Clicking it when on would
        // turn danmaku off.
        if (!danmuSwitch.isChecked()) {
            danmuSwitch.performClick();
        }
        ((EditText) activity.findViewById(R.id.tiny_danmu_edit)).setText("名场面来了");
        activity.findViewById(R.id.tiny_danmu_send_btn).performClick();
        // The sent text must be among the danmaku view's items right after the click.
        boolean shown = false;
        for (c d : danmaku.getDanmakus()) {
            shown |= "名场面来了".equals(d.text);
        }
        assertTrue(shown);

        // the comment and its praise were kept: opened again, the page lists them from the backend
        RecyclerView list = (RecyclerView) open("sv2").findViewById(R.id.video_listview);
        // A fresh screen loads the comments from the backend, so the new comment and its praise
        // must have been stored there.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == count + 1));
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "厨房好热闹") != null));
        View kept = TestViews.rowOf(TestViews.withText(list, "厨房好热闹"));
        assertEquals("1", ((TextView) kept.findViewById(R.id.comment_zan_count)).getText().toString());
    }

    /** A short video the server no longer has never plays, and its danmaku bar sends nothing. */
    @Test
    public void danmakuIsNotSentBeforeTheVideoPlays() {
        HotVideoNewActivity activity = open("sv404");
        ((ToggleButton) activity.findViewById(R.id.tiny_danmu_switch)).setChecked(true);
        EditText edit = (EditText) activity.findViewById(R.id.tiny_danmu_edit);
        edit.setText("还没开始");
        activity.findViewById(R.id.tiny_danmu_send_btn).performClick();
        // The text stays in the box, which shows the send did not go through.
        assertEquals("还没开始", edit.getText().toString());
    }

    /**
     * Each call builds a new activity, passing the video id as the "id" extra.
     */
    private static HotVideoNewActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotVideoNewActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(HotVideoNewActivity.class, intent).setup().get();
    }
}

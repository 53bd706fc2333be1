package com.evrovex.aikan.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the player job tests. */
public final class PlayerScreens {

    private PlayerScreens() {
    }

    /** The device as TestSupport.prepareDevice leaves it, with full play on as the config would set it. */
    public static void prepare() {
        TestSupport.prepareDevice();
        // The flag is stored as the string "true", not as a boolean.
        PreferenceUtils.put("total_leku_play", "true");
    }

    /** Opens VideoDetailActivity for id as its callers do, taps play once the episodes are in, and waits until it plays. */
    public static VideoDetailActivity playing(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("lekuId", id);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        RecyclerView album = (RecyclerView) activity.findViewById(R.id.mAlbumRecyclerView);
        // The play button is tapped only once the episode list has items.
        assertTrue(TestSupport.waitUntil(() -> album.getAdapter() != null && album.getAdapter().getItemCount() > 0));
        activity.findViewById(R.id.btn_play).performClick();
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        assertTrue(TestSupport.waitUntil(video::isPlaying));
        return activity;
    }

    /** The list of the popup window shown last (SourceListPopup, SwitchSourcePopup2). */
    public static ListView popupList() {
        // The most recent popup must still be showing, otherwise the assertion fails.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.pop_menu_list);
    }

    public static void pick(ListView list, int position) {
        // The same index is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** An upward swipe on the right half of view (the side the player's controller reads as volume). */
    public static void swipeUp(View view) {
        // The swipe runs at 75% of the width and moves up from 90% to 10% of the height. With a
        // height of 1000 it goes 900, 450, 100.
        float x = view.getWidth() * 0.75f;
        float y = view.getHeight() * 0.9f;
        // All events share the down time t and are 50 ms apart, so the gesture lasts 150 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y * 0.5f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y * 0.1f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y * 0.1f, 0));
    }
}

package com.evrovex.aikan.widget.swipBack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackActivityTest {

    public static class Screen extends SwipeBackActivity {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    /**
     * A slow drag from the left edge to x, 20 px every 100 ms, then let go.
     */
    private static void dragFromEdge(View root, float x) {
        long down = SystemClock.uptimeMillis();
        long time = down;
        root.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, 5, 100, 0));
        for (float at = 20; at <= x; at += 20) {
            time += 100;
            root.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, at, 100, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, time + 300, MotionEvent.ACTION_UP, x, 100, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aDragFromTheLeftEdgePastAThirdFinishesTheScreenUnlessSwipingIsOff() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View root = screen.getWindow().getDecorView();
        int width = root.getWidth();

        dragFromEdge(root, width / 6f);
        assertFalse(screen.isFinishing());

        Screen fixed = Robolectric.buildActivity(Screen.class).setup().get();
        fixed.setSwipeBackEnable(false);
        dragFromEdge(fixed.getWindow().getDecorView(), width * 0.8f);
        assertFalse(fixed.isFinishing());

        dragFromEdge(root, width * 0.8f);
        assertTrue(screen.isFinishing());
    }
}

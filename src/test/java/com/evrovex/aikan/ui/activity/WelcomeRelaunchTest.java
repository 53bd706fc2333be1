package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrovex.aikan.TestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class WelcomeRelaunchTest {

    @Test
    public void theLauncherOverARunningTaskBringsItBackWithoutASplash() {
        TestSupport.startBackend();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launch);
        // This is set before setup, so onCreate already sees the activity as not the task root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        WelcomeActivity splash = controller.setup().get();

        // Over a running task the splash finishes at once.
        assertTrue(splash.isFinishing());
        // One second of the looper's clock lets any delayed start run, and none may come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

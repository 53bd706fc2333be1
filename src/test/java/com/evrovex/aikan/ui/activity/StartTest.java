package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrovex.aikan.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launch flow: the splash finishes itself and starts the tabbed home, which must attach at least
 * one fragment.
 */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void launcherShowsSplashThenOpensTheTabbedHome() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();

        // The splash finishes and moves on asynchronously, so the test waits rather than checking
        // at once.
        assertTrue(TestSupport.waitUntil(() -> splash.get().isFinishing()));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());

        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, next).setup().get();
        assertTrue(TestSupport.waitUntil(() -> TestSupport.fragments(home.getSupportFragmentManager()).size() > 0));
    }
}

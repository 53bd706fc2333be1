package com.evrovex.aikan;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric's runner, which after each test also ends the screens the test left open, as
 * leaving them would on a device: paused, stopped, destroyed and their windows removed. Their
 * onDestroy stops what they still run (the detail page's promo rotation and watch count, the
 * players' timers, bus subscriptions), which would otherwise reach into the next test's set-up.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // The finally runs Robolectric's own after-test steps even when ending the screens throws,
        // so the sandbox is reset either way.
        try {
            // run in the test's sandbox, where its screens live
            Class.forName(ScreensLeftOpen.class.getName(), true, bootstrappedMethod.getDeclaringClass().getClassLoader())
                    .getMethod("end").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked so the failure surfaces, since screens left running would reach
            // into the next test.
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    public static final class ScreensLeftOpen {

        /**
         * Stages between onStart and onStop: an activity in one of these needs onStop before
         * onDestroy.
         */
        private static final List<Stage> STARTED = Arrays.asList(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED);

        public static void end() {
            ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // RESUMED comes first so it gets onPause, onStop and onDestroy in device order.
            // Activities already destroyed or not yet created are left alone.
            for (Stage stage : Arrays.asList(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED)) {
                // Copied first: each lifecycle call moves the activity to another stage and so
                // changes the monitor's list.
                for (Activity activity : new ArrayList<>(monitor.getActivitiesInStage(stage))) {
                    if (stage == Stage.RESUMED) {
                        instrumentation.callActivityOnPause(activity);
                    }
                    if (STARTED.contains(stage)) {
                        instrumentation.callActivityOnStop(activity);
                    }
                    instrumentation.callActivityOnDestroy(activity);
                    View decor = activity.getWindow().getDecorView();
                    // Removed only while attached, since removeViewImmediate throws for a view the
                    // window manager doesn't hold.
                    if (decor.isAttachedToWindow()) {
                        activity.getWindowManager().removeViewImmediate(decor);
                    }
                }
            }
        }
    }
}

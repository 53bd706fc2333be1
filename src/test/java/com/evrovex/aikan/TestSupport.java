package com.evrovex.aikan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.evrovex.aikan.dlna.service.ClingUpnpService;
import com.evrovex.aikan.server.BackendServer;
import com.evrovex.aikan.utils.ResourceUpdater;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the job tests: starts the backend stand-in (the app's unchanged URLs reach it through
 * the JVM's proxy setting) and lets the main looper run while background requests finish.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * The device as the player screens find it: the backend up, on Wi-Fi (on a mobile network the
     * first play or download asks first), the parser bundle that the home screen fetches at start,
     * and the casting service that the player's controller binds (Robolectric is told which
     * binder the system would hand over).
     */
    public static Application prepareDevice() {
        startBackend();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected on Wi-Fi, so a first play or download goes ahead without asking about mobile
        // data.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ClingUpnpService service = Robolectric.setupService(ClingUpnpService.class);
        // A bindService for this component receives this instance's binder, so the controller
        // talks to this very service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ClingUpnpService.class), service.onBind(null));
        // Skipped when an earlier call in the same process already filled the static bundle.
        if (TextUtils.isEmpty(MyApp.jsBundle)) {
            ResourceUpdater.updateJsBundle();
            waitUntil(() -> !TextUtils.isEmpty(MyApp.jsBundle));
        }
        return app;
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds or 30 s pass. */
    public static boolean waitUntil(BooleanSupplier condition) {
        // The limit is real time: 30 s on the wall clock, however far the looper clock has moved.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the main looper's clock on by 50 ms and runs what falls due, including
            // delayed posts. The real sleep that follows gives background threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    /** Runs the main looper until the app's background threads have been quiet for three turns, so what they sent has landed. */
    public static boolean quiet() {
        // The counter sits in an array so the lambda can change it. It goes back to 0 on any busy
        // turn, so three quiet turns in a row are needed.
        int[] turns = {0};
        return waitUntil(() -> (turns[0] = QuietBetweenTests.busy() ? 0 : turns[0] + 1) >= 3);
    }

    /** Waits until the backend stand-in has sent an answer (answered holds), then until it has landed in the app. */
    public static boolean waitForAnswer(BooleanSupplier answered) {
        // If no answer comes within 30 s, this returns false without waiting for quiet.
        return waitUntil(answered) && quiet();
    }

    /** The manager's fragments; the support library answers null before the first one is added. */
    public static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        return fragments == null ? Collections.<Fragment>emptyList() : fragments;
    }
}

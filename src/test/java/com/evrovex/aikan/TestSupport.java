package com.evrovex.aikan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrovex.aikan.server.BackendServer;

import java.time.Duration;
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

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds or 10 s pass. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}

package com.evrovex.aikan;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener: after each test, waits until the app's background threads (Rx, OkHttp,
 * Glide, the backend stand-in, plain threads) have gone quiet. The answers a test's screens still
 * had coming then reach the main looper before the next test's set-up clears it, and never run in
 * the next test.
 */
public class QuietBetweenTests extends RunListener {

    private static final String[] WORKERS = {"Rx", "OkHttp http", "backend-stand-in", "fifo-pool", "Thread-"};

    @Override
    public void testFinished(Description description) throws InterruptedException {
        // At most 10 s of waiting, so a thread that never settles slows each test but cannot hang
        // the run.
        long end = System.currentTimeMillis() + 10000;
        // Quiet means three checks in a row, 50 ms apart, with no matching worker busy. One busy
        // check starts the count again.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            quiet = busy() ? 0 : quiet + 1;
        }
    }

    static boolean busy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Waiting and timed-waiting threads, such as idle pool workers, count as quiet. Only
            // running or lock-blocked ones with a listed name prefix count as busy.
            if (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED) {
                for (String worker : WORKERS) {
                    if (t.getName().startsWith(worker)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the baidu location SDK (not served by any registry): there is no positioning here,
 * so start() answers each registered listener once, on the main thread, with a location that has
 * no fix (no address, no coordinates).
 */
public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Options are ignored here; the SDK applies them.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        final List<BDLocationListener> targets = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(new BDLocation());
                }
            }
        });
    }
}

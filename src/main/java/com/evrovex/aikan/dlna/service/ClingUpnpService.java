package com.evrovex.aikan.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Bound service that runs the UPnP stack while the player is open: it starts cling when created
 * and shuts it down when destroyed. Clients get it through ClingBinder.
 */
public class ClingUpnpService extends Service {
    private final ClingBinder binder = new ClingBinder();
    private UpnpServiceImpl upnpService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Creating UpnpServiceImpl starts cling's network stack.
        upnpService = new UpnpServiceImpl();
    }

    @Override
    public void onDestroy() {
        // After this the registry and control point belong to a shut-down stack.
        upnpService.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public Registry getRegistry() {
        return upnpService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return upnpService.getControlPoint();
    }

    /**
     * Hands back the service object itself, so it only works for clients in the same process.
     */
    public class ClingBinder extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }
}

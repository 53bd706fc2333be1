package com.evrovex.aikan.dlna.entity;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The renderers found so far, one DlnaDeviceItem each, shared by the whole app until destroy.
 */
public class DlnaRendererRegistry {
    private static DlnaRendererRegistry instance;
    private final List<DlnaDeviceItem> devices = new ArrayList<>();

    public static synchronized DlnaRendererRegistry getInstance() {
        if (instance == null) {
            instance = new DlnaRendererRegistry();
        }
        return instance;
    }

    public synchronized void addDevice(DlnaDeviceItem item) {
        devices.add(item);
    }

    public synchronized void removeDevice(DlnaDeviceItem item) {
        // DlnaDeviceItem does not override equals, so only the very item from getDevice is
        // removed.
        devices.remove(item);
    }

    /**
     * The item that wraps this device, or null.
     */
    public synchronized DlnaDeviceItem getDevice(Device device) {
        for (DlnaDeviceItem item : devices) {
            // Matching uses cling's Device.equals on the wrapped device, not item identity.
            if (item.getDevice().equals(device)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Forgets every renderer; the next getInstance starts an empty registry.
     */
    public void destroy() {
        // The two locks are taken one after the other, never nested, so destroy cannot deadlock
        // with getInstance.
        synchronized (this) {
            devices.clear();
        }
        synchronized (DlnaRendererRegistry.class) {
            // A caller still holding the old instance keeps a cleared registry that is no longer
            // the shared one.
            instance = null;
        }
    }
}

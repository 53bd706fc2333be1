package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for cling's Registry (the cling UPnP stack is not served by any registry): the devices
 * found so far and the listeners told about each new one. A device already known is not
 * announced again.
 */
public class Registry {
    private final List<Device> devices = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addDevice(Device device) {
        if (devices.contains(device)) {
            return;
        }
        devices.add(device);
        for (RegistryListener listener : listeners) {
            // Listeners run on the calling thread; cling runs them on an executor.
            listener.deviceAdded(this, device);
        }
    }

    public void shutdown() {
        listeners.clear();
        devices.clear();
    }
}

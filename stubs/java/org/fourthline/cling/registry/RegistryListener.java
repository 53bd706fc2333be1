package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

/**
 * Stand-in for cling's RegistryListener (the cling UPnP stack is not served by any registry):
 * told when a device is added to or removed from the registry.
 */
public interface RegistryListener {
    /**
     * cling's interface has remoteDeviceAdded and similar methods instead.
     */
    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);
}

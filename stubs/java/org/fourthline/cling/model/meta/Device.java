package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

/**
 * Stand-in for cling's Device (the cling UPnP stack is not served by any registry): its details
 * and its services, found by service type.
 */
public class Device {
    private final DeviceDetails details;
    private final Service[] services;

    public Device(DeviceDetails details, Service... services) {
        this.details = details;
        this.services = services;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /**
     * The service of that type, or null when the device has none.
     */
    public Service findService(ServiceType serviceType) {
        // Checks only its own services; cling's also searches embedded devices.
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}

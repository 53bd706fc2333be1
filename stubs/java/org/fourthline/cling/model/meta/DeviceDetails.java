package org.fourthline.cling.model.meta;

/**
 * Stand-in for cling's DeviceDetails (the cling UPnP stack is not served by any registry): the
 * device's friendly name.
 */
public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}

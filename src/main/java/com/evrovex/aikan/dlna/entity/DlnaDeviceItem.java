package com.evrovex.aikan.dlna.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * A renderer in the device list.
 */
public class DlnaDeviceItem implements DeviceHolder<Device> {
    private final Device device;

    public DlnaDeviceItem(Device device) {
        this.device = device;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    @Override
    public String toString() {
        // The friendly name is the label any toString-based list, such as an ArrayAdapter, shows.
        return device.getDetails().getFriendlyName();
    }
}

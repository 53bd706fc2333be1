package com.evrovex.aikan.dlna.entity;

/**
 * Wraps a device found on the network.
 */
public interface DeviceHolder<T> {
    /**
     * DlnaDeviceItem returns the device it was built with.
     */
    T getDevice();
}

package com.evrovex.aikan.dlna.listener;

import com.evrovex.aikan.dlna.entity.DeviceHolder;

import org.fourthline.cling.model.meta.Device;

/**
 * Told when a renderer appears on or leaves the network. Called on cling's thread.
 */
public interface DlnaDeviceListener {
    /**
     * A renderer found again comes with the same item as before.
     */
    void onDeviceAdded(DeviceHolder<Device> deviceHolder);

    void onDeviceRemoved(DeviceHolder<Device> deviceHolder);
}

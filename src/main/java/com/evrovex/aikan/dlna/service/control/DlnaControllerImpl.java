package com.evrovex.aikan.dlna.service.control;

import android.content.Context;

import com.evrovex.aikan.dlna.control.DlnaServiceController;
import com.evrovex.aikan.dlna.entity.DeviceHolder;

import org.fourthline.cling.model.meta.Device;

/**
 * Keeps the selected renderer and subscribes to its events through a DlnaServiceController.
 */
public class DlnaControllerImpl {
    private final DlnaServiceController serviceController = new DlnaServiceController();
    private DeviceHolder<Device> selectedDevice;

    public DeviceHolder<Device> getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(DeviceHolder<Device> selectedDevice) {
        // Only later register calls use the new device.
        this.selectedDevice = selectedDevice;
    }

    public void registerAvTransport(Context context) {
        // Uses the device selected at call time, so select a renderer before registering.
        serviceController.startAvTransport(selectedDevice, context);
    }

    public void registerRenderingControl(Context context) {
        serviceController.startRenderingControl(selectedDevice, context);
    }

    public void destroy() {
        // Ends the subscriptions made through serviceController.
        serviceController.destroy();
    }
}

package com.evrovex.aikan.dlna.listener;

import com.evrovex.aikan.dlna.entity.DlnaDeviceItem;
import com.evrovex.aikan.dlna.entity.DlnaRendererRegistry;
import com.evrovex.aikan.dlna.service.type.DlnaServiceTypes;
import com.evrovex.aikan.dlna.util.DlnaUtils;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Registry listener that keeps DlnaRendererRegistry up to date and passes each renderer on to
 * the device listener. Only devices with an AVTransport service (renderers) count.
 */
public class DlnaDeviceSearcher extends DefaultRegistryListener {
    private DlnaDeviceListener deviceListener;

    public void setDeviceListener(DlnaDeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        // Devices without AVTransport are ignored here and so are never in the registry.
        if (DlnaUtils.isNull(device.findService(DlnaServiceTypes.AV_TRANSPORT_SERVICE))) {
            return;
        }
        // A renderer found again (after a new search) keeps its item.
        DlnaRendererRegistry rendererRegistry = DlnaRendererRegistry.getInstance();
        DlnaDeviceItem item = rendererRegistry.getDevice(device);
        if (DlnaUtils.isNull(item)) {
            item = new DlnaDeviceItem(device);
            rendererRegistry.addDevice(item);
        }
        // The listener is not null-checked, so setDeviceListener must run before any search. It is
        // also called for re-found renderers.
        deviceListener.onDeviceAdded(item);
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        DlnaRendererRegistry rendererRegistry = DlnaRendererRegistry.getInstance();
        // Non-renderers were never added, so they come back null and are skipped.
        DlnaDeviceItem item = rendererRegistry.getDevice(device);
        if (DlnaUtils.isNotNull(item)) {
            rendererRegistry.removeDevice(item);
            deviceListener.onDeviceRemoved(item);
        }
    }
}

package com.evrovex.aikan.dlna.util;

import com.evrovex.aikan.dlna.entity.DeviceHolder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;

/**
 * Static shortcuts to the casting session (service.control.DlnaManager) for the classes that
 * send actions and subscriptions.
 */
public class DlnaManager {

    /**
     * Null while no UPnP service is bound.
     */
    public static ControlPoint getControlPoint() {
        // Written out in full because this class shares its simple name with the session class it
        // delegates to.
        return com.evrovex.aikan.dlna.service.control.DlnaManager.getInstance().getControlPoint();
    }

    /**
     * The selected renderer's service of that type, or null when no renderer is selected.
     */
    public static Service findServiceFromSelectedDevice(ServiceType serviceType) {
        // The session object keeps the selected renderer. This class keeps no state of its own.
        DeviceHolder<Device> selectedDevice = com.evrovex.aikan.dlna.service.control.DlnaManager.getInstance().getSelectedDevice();
        if (DlnaUtils.isNull(selectedDevice)) {
            return null;
        }
        // findService gives null when the renderer has no service of that type. Callers therefore
        // get null in two cases: no renderer selected, or no such service.
        return selectedDevice.getDevice().findService(serviceType);
    }
}
